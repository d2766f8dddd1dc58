/*
 * Binds and checks the arguments of a SQL function, with the function context kept to reach its
 * session. Each check method throws without testing anything, so reaching the call is itself the
 * failure.
 */
package DalmeLia;

/**
 * Binds and checks the arguments of a SQL function.
 */
public abstract class BaseFunctionHandler {
    /**
     * The code every error built by invalid() carries.
     */
    protected static final int INVALID_ARGUMENT = 393217;

    private final FunctionContext context;

    protected BaseFunctionHandler(FunctionContext context, Item sourceItem, FunctionSpec fnSpecs) {
        this.context = context;
    }

    protected abstract Argument getArgument(ArgumentList args, int index, boolean isOver);

    public abstract void validateArguments(String funcName, Expression arg1, Expression arg2, Expression arg3,
            boolean isDistinct) throws Exception;

    protected abstract Value applyArgument(Argument arg, Value value) throws Exception;

    protected Session getSession() {
        return context.getSession();
    }

    protected void checkNoThirdArgument(String funcName) throws Exception {
        throw invalid("The function '" + funcName + "' takes at most two arguments");
    }

    protected void checkNoDistinct(String funcName) throws Exception {
        throw invalid("DISTINCT is not allowed in the function '" + funcName + "'");
    }

    protected void checkNoWindow(String funcName) throws Exception {
        throw invalid("The function '" + funcName + "' cannot be used inside a window function");
    }

    /**
     * Returns the ErrorFactory error rather than throwing it, so each check writes throw and the
     * method visibly ends there.
     */
    private static Exception invalid(String message) {
        return ErrorFactory.create(new ErrorDetails(INVALID_ARGUMENT, message));
    }
}
