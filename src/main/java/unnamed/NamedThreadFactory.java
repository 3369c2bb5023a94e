/*
 * Creates threads carrying a fixed name; selector 0 also raises each thread to priority 10, the
 * highest Java allows, while other selectors keep the priority a new Thread inherits from its
 * creator.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory{
    public final String name;
    public final byte selector;
    
    public NamedThreadFactory(String name, byte selector){
        super();
        this.selector = selector;
        this.name = name;
    } // constructor NamedThreadFactory
    @java.lang.Override
    public final Thread newThread(Runnable runnable) {
        switch (selector) {
            case 0: {
                Thread thread;
                thread = new Thread(runnable, this.name);
                thread.setPriority(10);
                return thread;
            }
            default:
                return new Thread(runnable, this.name);
        }  // switch (selector)
    } // newThread
} // class NamedThreadFactory
