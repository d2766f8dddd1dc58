/*
 * Keeps an ordered list of ListItem entries with an optional display alias and a list of
 * ExpressionListener callbacks. The addColumn and addOption overloads build entries, filling in an
 * empty description and a false flag when these are omitted. getTotalSize sums item sizes, and
 * notifyListeners passes one event to every listener in the order they were added.
 */
package DalmeLia;

import java.util.Vector;

public class ExpressionList extends BaseList
{
	private String alias = "";
	private Vector items = new Vector();
	private Vector listeners = new Vector();

	public ExpressionList()
	{
		super.setKind(1);
	}

	public void reset()
	{
		super.setKind(1);
		alias = "";
		items.clear();
		listeners.clear();
	}

	@Override
	public String getText()
	{
		// An empty alias falls back to defaultText().
		return alias.length() > 0 ? alias : defaultText();
	}

	public void setAlias(String a)
	{
		alias = a;
	}

	public int size()
	{
		return items.size();
	}

	public ListItem getItem(int idx)
	{
		// An index at or past the end gives null instead of an exception.
		if(idx < items.size())
			return (ListItem)items.get(idx);
		else
			return null;
	}

	public Field getField(int idx)
	{
		// Casts the result, so an item that is not a Field throws ClassCastException.
		return (Field)getItem(idx);
	}

	public void add(ListItem i)
	{
		items.add(i);
	}

	public void addColumn(String name, int type, int len, int scale)
	{
		addColumn(name, type, len, scale, false);
	}
	public void addColumn(String name, int type, int len, int scale, boolean inOut)
	{
		addColumn(name, type, len, scale, inOut, "");
	}

	public void addColumn(String name, int type, int len, int scale, boolean inOut, String descr)
	{
		Column col = new Column();
		col.setName(name);
		col.setType(type);
		col.setLength(len);
		col.setScale(scale);
		col.setDescription(descr);

		// Flags are set to 0 only for in/out columns; otherwise the Column keeps its own default.
		if(inOut)
			col.setFlags(0);
		add(col);
	}

	public void addOption(String name, boolean hasIt)
	{
		addOption(name, hasIt, "");
	}

	public void addOption(String name, boolean hasIt, String txt)
	{
		Field fld = new Field();
		fld.setName(name);
		fld.setDescription(txt);

		if(hasIt)
			fld.setFlags(0);
		add(fld);
	}

	public int getTotalSize()
	{
		int total = 0;
		for(int i = 0; i < items.size(); i++)
		{
			ListItem item = (ListItem)items.get(i);
			total += item.getSize();
		}
		return total;
	}

	public void addListener(ExpressionListener listener)
	{
		listeners.add(listener);
	}

	public void notifyListeners(Event event, int param0, String param1, int param2, int param3, int param4, Context context)
	{
		for(int i = 0; i < listeners.size(); i++)
			((ExpressionListener)listeners.get(i)).onEvent(event, param0, param1, param2, param3, param4, context);
	}
}
