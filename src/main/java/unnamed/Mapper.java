/*
 * Single-method interface that maps SpecParams to a Spec.
 */
package unnamed;

public interface Mapper extends ac3 {

    Spec map(SpecParams params);

}
