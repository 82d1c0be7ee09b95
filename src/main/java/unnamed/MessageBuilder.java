/*
 * Builder over a qs3 message: clone delegates to c_4, and the default instance is the inherited
 * field a.
 */
package unnamed;

public final class MessageBuilder extends hs3
implements
jk5 
{
    @Override
   	public Object clone() {
        return c_4();
    }

    @Override
    public qs3 getDefaultInstanceForType() {
        return a;
    }

    public MessageBuilder(qs3 p) {
        super(p);

    }
}
