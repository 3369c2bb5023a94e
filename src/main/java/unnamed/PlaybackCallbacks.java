/*
 * Optional playback hooks: the three lifecycle defaults do nothing, and handleRequest ignores its
 * command and, like defaultTask, returns FlowHelper.immediate of a new status -6 result.
 */
package unnamed;

public interface PlaybackCallbacks{
    public default void onStart (){
    } // onStart
    
    public default void onStop (){
    } // onStop
    
    public default void onRelease (){
    } // onRelease
    
    public default Task handleRequest (CustomCommand command){
        return FlowHelper.immediate(new ResultStatus(-6));
    } // handleRequest
    
    static Task defaultTask(){
        ResultStatus r0 = new ResultStatus(-6);
        return FlowHelper.immediate(r0);
    } // defaultTask
} // interface PlaybackCallbacks
