/*
 * Checks and binds the argument of the NTILE function. The call may have no third argument and no
 * DISTINCT, a nested session triggers checkNoWindow, and the value must be a positive INTEGER or
 * BIGINT.
 */
package DalmeLia;

import java.sql.Types;

public class NtileFunctionHandler extends BaseFunctionHandler
{
	public NtileFunctionHandler(FunctionContext context, Item sourceItem, FunctionSpec fnSpecs)
	{
		super(context, sourceItem, fnSpecs);
	}

	@Override
	protected Argument getArgument(ArgumentList args, int index, boolean isOver)
	{
		// When fewer arguments were given than the index needs, a default NtileArgument holding 1
		// is used instead of failing.
		return args.size() <= index ? new NtileArgument(1L) : args.argumentAt(index);
	}

	@Override
	public void validateArguments(String funcName, Expression arg1, Expression arg2, Expression arg3,
			boolean isDistinct) throws Exception
	{
		if(arg3 != null)
			checkNoThirdArgument(funcName);

		if(isDistinct)
			checkNoDistinct(funcName);

		if(getSession().isNested())
			checkNoWindow(funcName);

		// The first argument must be a subquery or a standalone expression.
		if(!(arg1 instanceof SubqueryExpression || arg1.isStandalone()))
			throw ErrorFactory.create(new ErrorDetails(INVALID_ARGUMENT, "Only an outer scope or standalone expressions and sub-queries are allowed in the function 'NTILE'"));
	}

	@Override
	protected Value applyArgument(Argument arg, Value value) throws Exception
	{
		int valueType = value.getType();
		if(valueType == Types.INTEGER || valueType == Types.BIGINT)
		{
			// Integer values are widened to long so both types share one range check; for example,
			// 0 or -3 is rejected and 4 goes to setBuckets.
			long number = valueType == Types.INTEGER ? ((Integer)value.getValue()).intValue() : ((Long)value.getValue()).longValue();
			if(number <= 0)
				throw ErrorFactory.create(new ErrorDetails(INVALID_ARGUMENT, "Function 'NTILE' takes only positive integer values"));

			Session session = getSession();
			((NtileArgument)arg).setBuckets(number, session.getTimeZone(), session.getLocale());
			return arg;
		}

		// Any other value type, such as decimals or strings, is rejected.
		throw ErrorFactory.create(new ErrorDetails(INVALID_ARGUMENT, "Only constant integer value is allowed in the 'NTILE' argument."));
	}
}
