/*
 * Keeps a function's operands in call order; FunctionBase reads the first as the JSON document and
 * the second as its path.
 */
package DalmeLia;

import java.util.Arrays;
import java.util.List;

/**
 * An aggregate function call with its operands.
 */
public class CountFunction extends FunctionExpr {
    private final List<Operand> operands;

    public CountFunction(String name, Operand... operands) {
        super(name);
        this.operands = Arrays.asList(operands);
    }

    public List<Operand> getOperands() {
        return operands;
    }
}
