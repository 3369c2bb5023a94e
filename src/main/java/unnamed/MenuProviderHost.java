package unnamed;

/**
 * This interface defines a host of {@link MenuProvider}s.
 */
public interface MenuProviderHost {

    /**
     * Providers added here stay attached until passed to removeMenuProvider.
     */
    void addMenuProvider(MenuProvider provider);

    void removeMenuProvider(MenuProvider provider);

}
