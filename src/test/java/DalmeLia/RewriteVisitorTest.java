/*
 * Checks how RewriteVisitor applies its resolvers and rules to function expressions. The helpers
 * build a resolver that accepts one function name and a rule that matches one name, and each
 * returns a fixed result. The scope lists Title and PlanId as known columns, which decides whether
 * a rewritten COUNT is kept.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;

class RewriteVisitorTest {
    private final QueryScope scope = new QueryScope(List.of("Title", "PlanId"));
    private final CountFunction count = new CountFunction("COUNT", new FieldRef("Tasks", "Title"));

    private static AbstractSourceResolver resolver(String accepts, Condition result) {
        return new AbstractSourceResolver() {
            @Override
            public boolean accepts(FunctionExpr function, KeyHolder keys) {
                return function.getName().equals(accepts);
            }

            @Override
            public Condition resolve(FunctionExpr function, KeyHolder keys) {
                return result;
            }
        };
    }

    private static Rule rule(String name, Condition result) {
        return new Rule() {
            @Override
            public boolean matches(FunctionExpr function) {
                return function.getName().equals(name);
            }

            @Override
            public Condition apply(FunctionExpr function) {
                return result;
            }
        };
    }

    @Test
    void resolversAndRules() throws Exception {
        CountFunction resolved = new CountFunction("COUNT", new FieldRef("Tasks", "planid"));
        FunctionExpr lower = new FunctionExpr("LOWER");
        // The SUM resolver does not accept COUNT, so the COUNT resolver's result comes back, even
        // though its column planid differs in case from PlanId in the scope. UPPER is replaced by
        // the rule, and ABS, which nothing matches, is returned as it is.
        RewriteVisitor visitor = new RewriteVisitor(List.of(resolver("SUM", null), resolver("COUNT", resolved),
                rule("UPPER", lower)), scope);
        assertSame(resolved, visitor.rewriteQuery(count));
        assertSame(lower, visitor.rewriteExpression(new FunctionExpr("UPPER")));
        FunctionExpr abs = new FunctionExpr("ABS");
        assertSame(abs, visitor.rewriteExpression(abs));

        Condition constant = new NotCondition() {
            @Override
            public Value getValue() {
                return Logic.TRUE;
            }
        };
        RewriteVisitor toConstant = new RewriteVisitor(List.of(resolver("COUNT", constant)), scope);
        // rewriteQuery ignores a resolver result that has a constant value and returns the
        // original COUNT, while rewriteExpression returns the constant itself.
        assertSame(count, toConstant.rewriteQuery(count));
        assertSame(constant, toConstant.rewriteExpression(count));
    }

    @Test
    void invalidCountSkippedUnlessDefaultRuleMatches() throws Exception {
        CountFunction unknownColumn = new CountFunction("COUNT", new FieldRef("Tasks", "Nope"));
        RewriteVisitor visitor = new RewriteVisitor(List.of(resolver("COUNT", unknownColumn)), scope);
        // Nope is not among the scope's columns, so the rewrite is dropped by both calls.
        assertSame(count, visitor.rewriteQuery(count));
        assertSame(count, visitor.rewriteExpression(count));
        // A default rule named COUNT makes rewriteQuery keep the unknown column. The registry is
        // static, so it is cleared in finally to leave other tests unaffected.
        RuleRegistry.defaultRules.add(rule("COUNT", null));
        try {
            assertSame(unknownColumn, visitor.rewriteQuery(count));
        } finally {
            RuleRegistry.defaultRules.clear();
        }
    }
}
