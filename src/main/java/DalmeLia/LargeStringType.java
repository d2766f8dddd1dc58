/*
 * Data type whose constructor sets its type code to 128.
 */
package DalmeLia;

class LargeStringType extends DataTypeBase {

    public LargeStringType() {
        super();
        typeCode = 128;
    }

}
