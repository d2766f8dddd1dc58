/*
 * Octet string whose constructor applies configure(2, 2, false) and sets mode 3.
 */
package DalmeLia;

class Rnif2Defaults extends OctetString {

    public Rnif2Defaults() {
        super();
        configure(2, 2, false);
        mode = 3;
    }

}
