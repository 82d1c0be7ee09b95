/*
 * Abstract subclass of BaseRepository that adds no members of its own.
 */
package unnamed;

public abstract class AbstractRepository extends BaseRepository {
}
