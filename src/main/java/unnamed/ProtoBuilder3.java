/*
 * Contract for a chaining builder: each setter, build and clear return a ProtoBuilder3, while
 * isReady, isLocked and getResult report its state and output.
 */
package unnamed;

public interface ProtoBuilder3 {
    ProtoBuilder3 setName(String name);
    ProtoBuilder3 setFlagA(boolean flagA);
    ProtoBuilder3 setCountB(int countB);
    ProtoBuilder3 setPartC(ProtoPartC partC);
    ProtoBuilder3 setPartD(ProtoPartD partD);
    ProtoBuilder3 setPartE(FragmentComponentBuilderImpl partE);
    ProtoBuilder3 setError(Throwable error);
    ProtoBuilder3 setIdentifier(String identifier);
    ProtoBuilder3 setValueD(String valueD);
    ProtoBuilder3 build();
    ProtoBuilder3 clear();
    boolean isReady();
    boolean isLocked();
    ProtoResult getResult();
}
