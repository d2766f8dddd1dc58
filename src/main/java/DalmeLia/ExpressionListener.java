package DalmeLia;

/**
 * Listens to the events of an expression list.
 */
public interface ExpressionListener {
    void onEvent(Event event, int param0, String param1, int param2, int param3, int param4, Context context);
}
