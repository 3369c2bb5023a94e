package unnamed;

import static android.opengl.GLES20.GL_TRIANGLES;
import static android.opengl.GLES20.GL_TRIANGLE_FAN;
import static android.opengl.GLES20.GL_TRIANGLE_STRIP;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class MeshBuffers {

    /**
     * Buffer containing the vertex positions (x,y,z) as 32-bit floats.
     */
    public final FloatBuffer vertexBuffer;

    /**
     * Buffer containing the mesh's second float array as 32-bit floats.
     */
    public final FloatBuffer normalBuffer;

    /**
     * The draw mode to be used for rendering (e.g. GL_TRIANGLES).
     */
    public final byte drawMode;

    /**
     * The total number of vertices that will be drawn.
     */
    public final int vertexCount;

    public MeshBuffers(final MeshData meshData) {
        // Build the vertex buffer
        final float[] vertices = (float[]) meshData.vertices; // x, y, z positions
        this.vertexCount = vertices.length / 3;

        this.vertexBuffer = (FloatBuffer) ((Buffer) ByteBuffer.allocateDirect(vertices.length * Float.BYTES)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(vertices))
                .flip();

        // Build the normal buffer
        final float[] normals = (float[]) meshData.normals;

        this.normalBuffer = (FloatBuffer) ((Buffer) ByteBuffer.allocateDirect(normals.length * Float.BYTES)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(normals))
                .flip();

        // Map the mesh mode to a draw mode
        switch (meshData.mode) {
            case 2 -> this.drawMode = GL_TRIANGLE_FAN;
            case 1 -> this.drawMode = GL_TRIANGLE_STRIP;
            default -> this.drawMode = GL_TRIANGLES;
        }
    }
}
