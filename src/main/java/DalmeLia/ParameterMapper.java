/*
 * Single-method contract that converts a raw parameter map into a ParameterMapping.Result.
 */
package DalmeLia;

import java.util.Map;

public interface ParameterMapper {

	ParameterMapping.Result convert(Map params) throws Exception;

}
