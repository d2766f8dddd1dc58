/*
 * Aggregate JSON functions that read JSON text from a column and reuse one parsed SqlQuery per
 * column while the row stays the same. getOperandValue hands the first operand, when it is a
 * column reference, to a ContextState kept in the query context's shared state store. That state
 * is keyed by table and column, so every function instance reading the same column shares it. The
 * JSON is parsed again only when the row index changes.
 */
package DalmeLia;

import java.util.Hashtable;

/**
 * Implementation of aggregate JSON functions.
 */
class JsonAggregateFunc extends FunctionBase {

    public static final String[] functionNames = new String[] { "JSON_EXTRACT", "JSON_COUNT", "JSON_SUM", "JSON_MIN", "JSON_MAX" };

    /**
     * Constructs the function.
     */
    public JsonAggregateFunc(CountFunction impl, String name, Query query, Expression parent, Settings settings) {
        super(impl, query, name, parent, settings);
    }

    @Override
    protected Object getOperandValue(int index, Row dataRow, Operand operand, boolean isDataSource) throws Exception {
        // Only a first operand that is a field reference is cached; any other operand is read
        // through the base class each time.
        if (index == 0 && (operand instanceof FieldRef)) {
            ContextState state = getState((FieldRef) operand);
            int rowId = dataRow.getRowIndex();
            if (!state.matches(rowId)) {
                String json = (String) super.getOperandValue(index, dataRow, operand, isDataSource);
                // Empty JSON returns DataValues.EMPTY without initializing the state, so a later
                // call for the same row reads the column again.
                if (TextUtil.isEmpty(json)) {
                    return DataValues.EMPTY;
                }
                state.initialize(rowId, json);
            }
            // The caller gets the configured SqlQuery object, not the raw JSON string.
            return state.query;
        } else {
            return super.getOperandValue(index, dataRow, operand, isDataSource);
        }
    }

    private ContextState getState(FieldRef operand) throws Exception {
        Hashtable contexts = getQueryContext().getStateStore();
        // The lookup-then-insert pattern creates one ContextState per key the first time a column
        // is seen and returns the same instance afterwards.
        String key = buildStateKey(operand);
        ContextState result = null;
        if (contexts.containsKey(key)) {
            result = (ContextState) contexts.get(key);
        } else {
            result = new ContextState();
            contexts.put(key, result);
        }
        return result;
    }

    private static String buildStateKey(FieldRef operand) throws Exception {
        // The key is the JSON serialization of a list holding the table and column names, behind a
        // fixed prefix, so two operands naming the same column map to the same state.
        ListValue lv = new ListValue(operand.getTableName(), operand.getColumnName());
        ResultList params = new ResultList<ListValue>();
        params.add(lv);
        String paramsStr = JsonUtil.getInstance().serialize(params);
        return "JSONCoreFunc:QueryContextStateStoreKey:" + paramsStr;
    }

    class ContextState {

        public SqlQuery query;

        /**
         * Starts at -1 so matches fails for every non-negative row index until initialize runs.
         */
        private int stateKey = -1;

        public void initialize(int key, String json) {
            // The first call creates the query; later calls reset and reuse it instead of building
            // a new one.
            if (query == null) {
                query = new SqlQuery(null);
            } else {
                query.reset();
            }

            query.setActive(true);
            query.config("CacheContent=False");
            query.config("FireEventsOnBrackets=True");
            query.config("StringProcessingOptions=1");
            query.setInput(json);
            stateKey = key;
        }

        public boolean matches(int key) {
            return stateKey == key;
        }

    }
}
