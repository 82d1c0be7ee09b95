package unnamed;

/**
 * What a dialog's button click works on: the input view, the dialog fragment that hosts it and one
 * more view (such as the input's TextInputLayout).
 */
public final class DialogClickState {
    public final Object input;
    public final Object host;
    public final Object extra;

    public DialogClickState(Object input, Object host, Object extra) {
        this.input = input;
        this.host = host;
        this.extra = extra;
    }
}
