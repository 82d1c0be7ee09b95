/*
 * A TextFilter keyed by the email field type, with one shared instance.
 */
package unnamed;

public final class EmailFilter extends TextFilter {

    public static final EmailFilter instance = new EmailFilter(FieldType.EMAIL.key());

    public EmailFilter(String key) {
        super(key);
    }
}
