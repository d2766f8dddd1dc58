/*
 * Applies a list of rewrite rules after QueryRewriter's own rewriting. Count functions are offered
 * only to AbstractSourceResolver rules, while rewritten queries go to resolvers and to rules that
 * match. In both cases rules are tried in list order, and the first result that is not skipped
 * replaces the node. A replacement is skipped when it is a CountFunction the validator marks
 * invalid, unless the original matches one of RuleRegistry.defaultRules.
 */
package DalmeLia;

import java.util.List;

public final class RewriteVisitor extends QueryRewriter
{
	private final List<Rule> rules;
	private QueryScope validator;

	public RewriteVisitor(List<Rule> rules, QueryScope validator)
	{
		this.rules = rules;
		this.validator = validator;
	}

	@Override
	protected Condition rewriteExpression(Condition expr) throws Exception
	{
		Condition rewritten = super.rewriteExpression(expr);

		if(rewritten instanceof CountFunction)
		{
			for(Rule rule : rules)
			{
				if(rule instanceof AbstractSourceResolver)
				{
					AbstractSourceResolver resolver = (AbstractSourceResolver)rule;
					// Each resolver gets a fresh holder seeded with this rewriter's current key.
					KeyHolder key = new KeyHolder();
					key.key = this.key;
					FunctionExpr functionExpr = (FunctionExpr)rewritten;

					if(resolver.accepts(functionExpr, key))
					{
						Condition resolved = resolver.resolve(functionExpr, key);
						if(!shouldSkipRewrite(functionExpr, resolved))
							return resolved;
					}
				}
			}
		}
		return rewritten;
	}

	@Override
	protected FunctionExpr rewriteQuery(FunctionExpr fanout) throws Exception
	{
		FunctionExpr rewritten = super.rewriteQuery(fanout);

		for(Rule rule : rules)
		{
			if(rule instanceof AbstractSourceResolver)
			{
				AbstractSourceResolver resolver = (AbstractSourceResolver)rule;
				KeyHolder key = new KeyHolder();
				key.key = this.key;
				if(resolver.accepts(rewritten, key))
				{
					Condition resolved = resolver.resolve(rewritten, key);
					// Only a FunctionExpr result can replace a query; any other result falls
					// through to the next rule.
					if(resolved instanceof FunctionExpr && !shouldSkipRewrite(rewritten, resolved))
						return(FunctionExpr)resolved;
				}
			}
			else if(rule.matches(rewritten))
			{
				Condition applied = rule.apply(rewritten);
				if(applied instanceof FunctionExpr && !shouldSkipRewrite(rewritten, applied))
					return(FunctionExpr)applied;
			}
		}

		return rewritten;
	}

	private boolean shouldSkipRewrite(final FunctionExpr original, final Condition rewritten) throws Exception
	{
		// An original matched by a default rule is never skipped, even if validation would fail.
		if(matchesExcludedRule(original))
			return false;

		// With no validator, or a result that is not a count, nothing is skipped.
		if(validator != null && rewritten instanceof CountFunction)
		{
			ValidationResult result = validator.evaluate((CountFunction)rewritten, false);
			if(!result.isValid())
				return true;
		}
		return false;
	}

	private boolean matchesExcludedRule(final FunctionExpr candidate)
	{
		for(Rule rule : RuleRegistry.defaultRules)
		{
			if(rule.matches(candidate))
				return true;
		}
		return false;
	}
}
