/*
 * Mutable state that pairs a cipher engine with its byte source and a new 64-byte chunk buffer;
 * all three flags start false, active by Java default.
 */
package unnamed;

public final class CipherStreamState{
    public final CipherEngine engine;
    public final ByteSource source;
    public final ByteChunkBuffer buffer;
    public boolean finished = false;
    public boolean active;
    public boolean closed = false;
    
    public CipherStreamState(CipherEngine engine, ByteSource source){
        super();
        this.engine = engine;
        this.source = source;
        this.buffer = new ByteChunkBuffer(new byte[64], 64, (byte) 4);
    } // constructor CipherStreamState
} // class CipherStreamState
