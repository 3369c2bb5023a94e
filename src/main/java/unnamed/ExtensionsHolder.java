package unnamed;

public interface ExtensionsHolder {
    ExtensionProvider PROVIDER = new ExtensionProvider();
}
