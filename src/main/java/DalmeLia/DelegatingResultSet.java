/*
 * Result set wrapper that passes every call straight to a ResultSetCore given at construction and
 * keeps no state of its own besides that reference. Navigation, closing, column lookup, row counts
 * and the row handler all go to the core unchanged, so the wrapper behaves exactly as the core
 * does.
 */
package DalmeLia;

/**
 * Result set that forwards all calls to another result set.
 */
final class DelegatingResultSet implements ResultSetApi {

    private ResultSetCore delegate;

    /**
     * Constructs object.
     */
    public DelegatingResultSet(ResultSetCore core) {
        this.delegate = core;
    }

    @Override
    public boolean next() throws Exception {
        return delegate.next();
    }

    @Override
    public boolean previous() throws Exception {
        return delegate.previous();
    }

    @Override
    public boolean moveTo(int index) throws Exception {
        return delegate.moveTo(index);
    }

    @Override
    public void close() throws Exception {
        delegate.close();
    }

    @Override
    public Item[] getColumns() throws Exception {
        return delegate.getColumns();
    }

    @Override
    public Object getValue(int index) throws Exception {
        // The one-argument form finds the column's declared data type through getColumns()[index]
        // and hands it to the two-argument overload, so index must be a valid position in the
        // column array.
        return getValue(index, delegate.getColumns()[index].getDataType());
    }

    @Override
    public Object getValue(int index, int customType) throws Exception {
        return delegate.getValue(index, customType);
    }

    @Override
    public int getRowIndex() {
        return delegate.getRowIndex();
    }

    @Override
    public int getRowCount() throws Exception {
        return delegate.getRowCount();
    }

    @Override
    public void setRowHandler(RowHandler rowHandler) {
        delegate.setRowHandler(rowHandler);
    }
}
