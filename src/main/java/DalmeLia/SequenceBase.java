/*
 * Decodes children made by the subclass's createElement until the offset reaches end, then passes
 * that offset to finishDecode.
 */
package DalmeLia;

import java.util.ArrayList;
import java.util.List;

/**
 * A DER SEQUENCE OF the elements that createElement makes.
 */
abstract class SequenceBase extends AsnElement {
	List<AsnElement> items = new ArrayList<>();

	@Override
	protected int decodeFields(byte[] data, int offset) throws CodedException {
		items.clear();
		while (offset < end) {
			AsnElement element = createElement();
			offset = element.decode(data, offset);
			// An invalid child stops decoding here, without finishDecode.
			if (!element.valid) {
				return offset;
			}
			items.add(element);
		}
		return finishDecode(data, offset);
	}

	protected abstract AsnElement createElement();
}
