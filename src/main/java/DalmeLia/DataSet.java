/*
 * Declares a record source that is opened or executed with query parameters and exposes its
 * records, columns, count and metadata. It tracks dirty and valid state, filters and maps records,
 * and applies or commits changes, optionally as a vetoable operation.
 */
package DalmeLia;

import java.util.List;

public interface DataSet
{
	void setGeometry(int x, int y, int w, int h);

	DataModel getDataModel();

	void execute(QueryParameters lpParams, int stmtType, Item[] items) throws Exception;

	void setEnabled(boolean enabled) throws Exception;

	void setParent(DataSet parent);

	boolean applyChanges(boolean vetoable) throws Exception;

	List<DataRecord> filter(List<DataRecord> list) throws Exception;

	List<DataRecord> getRecords() throws Exception;

	int getCount();

	Column[] getColumns();

	boolean commit(boolean vetoable) throws Exception;

	boolean isDirty();

	boolean isValid();

	void setObserver(DataObserver observer);

	DataRecord mapRecord(DataRecord key) throws Exception;

	void setOrder(SortOrder so) throws Exception;

	DataMetadata getMetadata();

	void open(QueryParameters parameters) throws Exception;
}
