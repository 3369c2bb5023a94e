package unnamed;

public final class ProtoMessageVariant extends VariantBase {
}
