/*
 * Holds one ComponentProvider in a final field.
 */
package unnamed;

public final class ProviderHolder {
    public final ComponentProvider provider;
    public ProviderHolder(ComponentProvider provider) {
        this.provider = provider;
    }
}
