/*
 * Task continuation that, once the task yields a ClientChannel, serializes the supplier's
 * ProtoMessage and sends it as a MeshData request tagged with the stored command code.
 */
package unnamed;

public final class ChunkedUploadContinuation implements TaskContinuation {
	public final MessageSupplier source;
	public final short code;

	public ChunkedUploadContinuation(MessageSupplier source, int code) {
		this.source = source;
		// The code is narrowed to a short, so values outside that range wrap.
		this.code = (short)code;
	}

	@Override
	public final Object then(Task task) {
		if (task.isSuccessful()) {
			ClientChannel channel = (ClientChannel)task.getResult();
			ProtoMessage message = (ProtoMessage)this.source.getValue();
			byte[] payload = message.toByteArray();
			MeshData request = new MeshData(channel, payload, (byte)4);
			request.command = this.code;
			request.execute();
			return Boolean.TRUE;
		}

		// A failed task sends nothing and yields false.
		return Boolean.FALSE;
	}
}
