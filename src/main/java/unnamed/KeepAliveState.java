/*
 * Six constants; ordinal and values() follow this declaration order.
 */
package unnamed;

public enum KeepAliveState
{
        IDLE,
        PING_SCHEDULED,
        PING_DELAYED,
        PING_SENT,
        IDLE_AND_PING_SENT,
        DISCONNECTED;

        private KeepAliveState()
        {
        }
}
