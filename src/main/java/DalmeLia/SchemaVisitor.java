/*
 * Visitor over schema elements, with paired visit and exit calls for containers and groups, plus a
 * method that returns a description of an entry.
 */
package DalmeLia;

interface SchemaVisitor {
   void visitContainer(SchemaContainer element);

   void visitEntry(SchemaEntry element);

   void exitContainer(SchemaContainer element);

   void visitReference(SchemaReference element);

   void visitGroup(SchemaGroup element);

   void exitGroup(SchemaGroup element);

   void visitItem(SchemaItem element);

   String describeEntry(SchemaEntry element);
}
