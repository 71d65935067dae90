/*
 * Both methods return a TextBuilder, letting append and listener calls chain.
 */
package unnamed;

public interface TextBuilder {

    public abstract TextBuilder setOnModelUnboundListener(OnModelUnboundListener2<TextModel, BindingBase.Holder> listener);

    public abstract TextBuilder append(CharSequence text);
}
