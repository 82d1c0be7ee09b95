/*
 * Abstract step turning a list into a Serializer; subclasses define the conversion.
 */
package unnamed;

import java.util.List;

public abstract class ItemMapper {

    public abstract Serializer transform(List list);
}
