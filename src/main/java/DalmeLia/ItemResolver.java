/*
 * Builds a list of the visible items found under the catalog, schema and name of the session's
 * sort order, adding each one as a ListValue that takes the item name for both arguments.
 */
package DalmeLia;

public class ItemResolver implements ItemProvider {

	@Override
	public ResultList<FunctionExpr> resolveItems(ItemKind type, ItemSource itemSource,
			Session session) throws Exception {
		ResultList<FunctionExpr> returnList = new ResultList<FunctionExpr>();
		SortOrder sortOrder = session.getSortOrder();

		for (Item item : itemSource.getItems(
				sortOrder.getCatalog(), sortOrder.getSchema(),
				sortOrder.getName())) {
			String column = item.getName();

			if (item.isVisible()) {
				returnList.add(new ListValue(column, column));
			}

		}

		return returnList;
	}
}
