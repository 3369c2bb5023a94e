/*
 * Holds the outcome of comparing an old list with a new one and replays it as updates. The
 * constructor records, for each item inside a matched run, its partner's position and a flag in
 * two status arrays, then searches the gaps between runs for moved items. dispatchUpdatesTo walks
 * the runs from the end back to the start. It turns unmatched positions into removals and
 * insertions and pairs the two halves of each move through a queue of PendingMove entries.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class ListDiffResult {

   /**
    * Matched runs in order of position. The constructor adds a leading entry at zero when one is
    * missing and always appends an entry built from both list sizes, so both walks have bounds on
    * each side.
    */
   public final ArrayList diagonals;
   /**
    * Indexed by old position, each entry is partner position << 4 | flag, and 0 means unmatched;
    * the array needs at least oldListSize slots.
    */
   public final int[] oldItemStatuses;
   public final int[] newItemStatuses;
   public final DiffCallback callback;
   public final int oldListSize;
   public final int newListSize;
   public final boolean detectMoves;

   public ListDiffResult(DiffCallback callback, ArrayList diagonals, int[] oldItemStatuses, int[] newItemStatuses) {
      this.diagonals = diagonals;
      this.oldItemStatuses = oldItemStatuses;
      this.newItemStatuses = newItemStatuses;
      // Both arrays are zeroed first because the move search treats 0 as not yet matched.
      Arrays.fill(oldItemStatuses, 0);
      Arrays.fill(newItemStatuses, 0);
      this.callback = callback;
      this.oldListSize = callback.getOldListSize();
      this.newListSize = callback.getNewListSize();
      this.detectMoves = true;
      DiffSnapshot first;
      if(diagonals.isEmpty()) {
         first = null;
      } else {
         first = (DiffSnapshot)diagonals.get(0);
      }
      // make sure the list starts and ends with an empty diagonal
      if(first == null || first.oldPos != 0 || first.newPos != 0) {
         diagonals.add(0, new DiffSnapshot(0, 0, 0));
      }
      diagonals.add(new DiffSnapshot(this.oldListSize, this.newListSize, 0));

      // status = other position << 4 | flag (1: unchanged, 2: changed)
      for(DiffSnapshot snakelet : (ArrayList<DiffSnapshot>)diagonals) {
         for(int i = 0; i < snakelet.size; ++i) {
            int posOld = snakelet.oldPos + i;
            int posNew = snakelet.newPos + i;
            int flag;
            if(callback.areContentsTheSame(posOld, posNew)) {
               flag = 1;
            } else {
               flag = 2;
            }
            // Example: old item 2 matching new item 3 with equal contents stores 3 << 4 | 1 = 49
            // at old index 2; then 49 >> 4 = 3 and 49 & 15 = 1.
            oldItemStatuses[posOld] = posNew << 4 | flag;
            newItemStatuses[posNew] = posOld << 4 | flag;
         }
      }

      if(this.detectMoves) {
         // look for moved items among the positions outside the diagonals
         int posOld = 0;
         for(DiffSnapshot snakelet : (ArrayList<DiffSnapshot>)diagonals) {
            int start;
            while(true) {
               start = snakelet.oldPos;
               if(posOld >= start) {
                  break;
               }
               if(oldItemStatuses[posOld] == 0) {
                  int size = diagonals.size();
                  int index = 0;
                  int posNew = 0;
                  search:
                  while(index < size) {
                     DiffSnapshot candidate = (DiffSnapshot)diagonals.get(index);
                     while(true) {
                        int candidateStart = candidate.newPos;
                        if(posNew >= candidateStart) {
                           posNew = candidate.size + candidateStart;
                           ++index;
                           break;
                        }
                        if(newItemStatuses[posNew] == 0 && callback.areItemsTheSame(posOld, posNew)) {
                           // 8: moved and unchanged, 4: moved and changed
                           int flag;
                           if(callback.areContentsTheSame(posOld, posNew)) {
                              flag = 8;
                           } else {
                              flag = 4;
                           }
                           oldItemStatuses[posOld] = posNew << 4 | flag;
                           newItemStatuses[posNew] = flag | posOld << 4;
                           break search;
                        }
                        ++posNew;
                     }
                  }
               }
               ++posOld;
            }
            posOld = snakelet.size + start;
         }
      }
   }

   /**
    * Removes and returns the first entry whose pos equals newPos and whose isAddition equals the
    * removal argument, or returns null. Only entries after the match get currentPos lowered by one
    * when removal is true and raised otherwise.
    */
   public static PendingMove takePendingMove(ArrayDeque pendingMoves, int newPos, boolean removal) {
      Iterator i = pendingMoves.iterator();
      PendingMove move = null;

      while(i.hasNext()) {
         PendingMove next = (PendingMove)i.next();
         if(next.pos == newPos && next.isAddition == removal) {
            move = next;
            i.remove();
            break;
         }
      }

      while(i.hasNext()) {
         PendingMove pendingMoveInner = (PendingMove)i.next();
         if(removal) {
            --pendingMoveInner.currentPos;
            continue;
         }

         ++pendingMoveInner.currentPos;
      }

      return move;
   }

   public final void dispatchUpdatesTo(kf6 updateCallback) {
      bk0 batchingCallback = new bk0(updateCallback);
      ArrayDeque postponedUpdates = new ArrayDeque();
      ArrayList diagonals = this.diagonals;
      // Runs are visited last to first, so positions below the current one keep their old values.
      // currentListSize tracks the length as removals and insertions accumulate.
      int diagonalIndex = diagonals.size() - 1;
      int currentListSize = this.oldListSize;
      int posNew = this.newListSize;
      int posOld = currentListSize;
      int[] oldStatuses = this.oldItemStatuses;
      DiffCallback callback = this.callback;
      while(diagonalIndex >= 0) {
         DiffSnapshot snakelet = (DiffSnapshot)diagonals.get(diagonalIndex);
         int snakeSize = snakelet.size;
         int endX = snakelet.oldPos + snakeSize;
         int endY = snakelet.newPos + snakeSize;

         // old items after this diagonal: removed or moved away
         while(posOld > endX) {
            --posOld;
            int status = oldStatuses[posOld];
            // A moved item whose partner is not yet queued is stored by its distance from the end:
            // with size 10 and posOld 7, it stores 2, which later gives back 10 - 2 - 1 = 7.
            if((status & 12) != 0) {
               int otherPos = status >> 4;
               PendingMove pmove = takePendingMove(postponedUpdates, otherPos, false);
               if(pmove != null) {
                  int pos = currentListSize - pmove.currentPos - 1;
                  batchingCallback.c(posOld, pos);
                  if((status & 4) != 0) {
                     batchingCallback.b(pos, 1, callback.getChangePayload(posOld, otherPos));
                  }
               } else {
                  postponedUpdates.add(new PendingMove(posOld, currentListSize - posOld - 1, true));
               }
            } else {
               // single removal, merged into the pending removal batch when adjacent
               int lastPos;
               // Walking backwards, each removal lies at or just below the last one. For example,
               // with c at 5 and posOld 4, 5 lies in [4, 5], so d grows and c becomes 4.
               if(batchingCallback.b == 2 && (lastPos = batchingCallback.c) >= posOld && lastPos <= posOld + 1) {
                  ++batchingCallback.d;
                  batchingCallback.c = posOld;
               } else {
                  batchingCallback.a();
                  batchingCallback.c = posOld;
                  batchingCallback.d = 1;
                  batchingCallback.b = 2;
               }
               --currentListSize;
            }
         }

         // new items after this diagonal: inserted or moved here
         while(posNew > endY) {
            --posNew;
            int status = this.newItemStatuses[posNew];
            if((status & 12) != 0) {
               int otherPos = status >> 4;
               PendingMove pmove = takePendingMove(postponedUpdates, otherPos, true);
               if(pmove == null) {
                  postponedUpdates.add(new PendingMove(posNew, currentListSize - posOld, false));
               } else {
                  batchingCallback.c(currentListSize - pmove.currentPos - 1, posOld);
                  if((status & 4) != 0) {
                     batchingCallback.b(posOld, 1, callback.getChangePayload(otherPos, posNew));
                  }
               }
            } else {
               // single insertion, merged into the pending insertion batch when it touches it
               int lastPos = batchingCallback.c;
               // An insertion joins the current run when posOld lies between c and c + d, with c
               // kept at the lower value; otherwise a() is called and a new run starts.
               if(batchingCallback.b == 1 && posOld >= lastPos && posOld <= lastPos + batchingCallback.d) {
                  ++batchingCallback.d;
                  batchingCallback.c = Math.min(posOld, lastPos);
               } else {
                  batchingCallback.a();
                  batchingCallback.c = posOld;
                  batchingCallback.d = 1;
                  batchingCallback.b = 1;
               }
               ++currentListSize;
            }
         }

         int snakeNew = snakelet.newPos;
         int snakeOld = snakelet.oldPos;
         for(int i = 0; i < snakeSize; ++i) {
            // Only in-place matches with differing contents (flag exactly 2) are reported here,
            // because moved items carry flag 4 or 8.
            if((oldStatuses[snakeOld] & 15) == 2) {
               batchingCallback.b(snakeOld, 1, callback.getChangePayload(snakeOld, snakeNew));
            }
            ++snakeOld;
            ++snakeNew;
         }

         --diagonalIndex;
         posNew = snakelet.newPos;
         posOld = snakelet.oldPos;
      }

      // The a() call that precedes each new run is made once more after the last run has been
      // walked.
      batchingCallback.a();
   }
}
