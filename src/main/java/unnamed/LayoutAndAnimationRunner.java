/*
 * Runnable bound to a RecyclerView that does one of two jobs, picked by kind. Kind 0 acts only
 * when u is set and no layout is already requested; it then either calls requestLayout, sets w, or
 * calls o, depending on s and x. Every other kind starts the pending animations of the view's item
 * animator in phases. Removals start at once, moves and changes start after removeDuration when
 * removals exist, and additions wait for removals plus the longer of the move and change durations
 * that apply. That branch always ends by clearing m0.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class LayoutAndAnimationRunner implements Runnable {

    public final byte kind;

    public final RecyclerView recyclerView;

    public LayoutAndAnimationRunner(RecyclerView recyclerView, byte kind) {
        this.kind = kind;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        RecyclerView recyclerView = this.recyclerView;
        switch (kind) {
            case 0:
                if (recyclerView.u && !recyclerView.isLayoutRequested()) {
                    if (!recyclerView.s) {
                        recyclerView.requestLayout();
                    } else if (recyclerView.x) {
                        recyclerView.w = true;
                    } else {
                        recyclerView.o();
                    }
                }
                break;

            default: {
                androidx.recyclerview.widget.e itemAnimator = recyclerView.M;
                if (itemAnimator != null) {
                    // The cast assumes the animator is a DefaultAnimator; any other type throws
                    // ClassCastException here.
                    DefaultAnimator defaultItemAnimator = (DefaultAnimator) itemAnimator;
                    long removeDuration = defaultItemAnimator.removeDuration;
                    ArrayList pendingRemovals = defaultItemAnimator.pendingRemovals;
                    boolean noRemovals = pendingRemovals.isEmpty();
                    ArrayList pendingMoves = defaultItemAnimator.pendingMoves;
                    boolean noMoves = pendingMoves.isEmpty();
                    ArrayList pendingChanges = defaultItemAnimator.pendingChanges;
                    boolean noChanges = pendingChanges.isEmpty();
                    ArrayList pendingAdditions = defaultItemAnimator.pendingAdditions;
                    boolean noAdditions = pendingAdditions.isEmpty();
                    // With all four lists empty nothing starts, but m0 is still cleared below.
                    if (!noRemovals || !noMoves || !noAdditions || !noChanges) {
                        for (androidx.recyclerview.widget.i holder : (ArrayList<androidx.recyclerview.widget.i>) pendingRemovals) {
                            View itemView = holder.itemView;
                            ViewPropertyAnimator animation = itemView.animate();
                            // Each holder is added to removeAnimations before its fade to alpha 0
                            // starts, and the RemoveAnimationListener receives the animator,
                            // holder, animation and view.
                            defaultItemAnimator.removeAnimations.add(holder);
                            animation.setDuration(removeDuration).alpha(0.0F)
                                    .setListener(new RemoveAnimationListener(defaultItemAnimator, holder, animation, itemView))
                                    .start();
                        }
                        pendingRemovals.clear();
                        if (!noMoves) {
                            // Pending moves are copied into a batch kept in movesList and then
                            // cleared, so new moves can queue while this batch waits.
                            ArrayList arrayList = new ArrayList<>();
                            arrayList.addAll(pendingMoves);
                            defaultItemAnimator.movesList.add(arrayList);
                            pendingMoves.clear();
                            AnimationStarter moveAnimationsRunner = new AnimationStarter(defaultItemAnimator, arrayList, (byte) 0);
                            // When removals run, the batch is posted on the first move's view
                            // after removeDuration, so moves begin as the fades end; otherwise it
                            // runs now.
                            if (!noRemovals) {
                                View itemView = ((MoveInfo) arrayList.get(0)).holder.itemView;
                                WeakHashMap viewMap = ViewSupport.viewMap;
                                itemView.postOnAnimationDelayed(moveAnimationsRunner, removeDuration);
                            } else {
                                moveAnimationsRunner.run();
                            }
                        }
                        if (!noChanges) {
                            // Changes follow the same pattern as moves: they are stored in
                            // changesList and started by a ChannelHolder runner.
                            ArrayList arrayList2 = new ArrayList<>();
                            arrayList2.addAll(pendingChanges);
                            defaultItemAnimator.changesList.add(arrayList2);
                            pendingChanges.clear();
                            ChannelHolder changeAnimationsRunner =
                                    new ChannelHolder(defaultItemAnimator, arrayList2, false, (byte) 6);
                            if (!noRemovals) {
                                View itemView = ((ChangeInfo) arrayList2.get(0)).holder.itemView;
                                WeakHashMap viewMap = ViewSupport.viewMap;
                                itemView.postOnAnimationDelayed(changeAnimationsRunner, removeDuration);
                            } else {
                                changeAnimationsRunner.run();
                            }
                        }
                        if (!noAdditions) {
                            ArrayList arrayList3 = new ArrayList<>();
                            arrayList3.addAll(pendingAdditions);
                            defaultItemAnimator.additionsList.add(arrayList3);
                            pendingAdditions.clear();
                            AnimationStarter addAnimationsRunner = new AnimationStarter(defaultItemAnimator, arrayList3, (byte) 1);
                            // Additions run at once only when nothing else was pending.
                            if (noRemovals && noMoves && noChanges) {
                                addAnimationsRunner.run();
                            } else {
                                long removeDelay = noRemovals ? 0L : removeDuration;
                                // Example: removeDuration 120, moves pending with moveDuration 250
                                // and changes pending with changeDuration 200 give max(250, 200) +
                                // 120 = 370 ms. With no removals and only moves pending, the delay
                                // is 250.
                                long totalDelay = Math.max(!noMoves ? defaultItemAnimator.moveDuration : 0L,
                                        !noChanges ? defaultItemAnimator.changeDuration : 0L) + removeDelay;
                                View itemView = ((androidx.recyclerview.widget.i) arrayList3.get(0)).itemView;
                                WeakHashMap viewMap = ViewSupport.viewMap;
                                itemView.postOnAnimationDelayed(addAnimationsRunner, totalDelay);
                            }
                        }
                    }
                }
                // m0 is cleared whether or not an animator exists or anything was started.
                recyclerView.m0 = false;
            }
        }
    }
}
