/*
 * Base for profile survey question fragments. It holds the question text, its choices, its
 * position and the format for a numbered heading. When attached, it binds to the host activity as
 * the IndexChangeListener that receives navigation events, and it drops that reference on detach.
 */
package app.survey;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.rewarded.IndexChangeListener;
import util.NameUtils;

import java.util.ArrayList;

public class ProfileQuestionFragment extends Fragment {
   public final String tag = NameUtils.makeLogTag(this.getClass().getSimpleName());
   public int index;
   public ArrayList<String> choices;
   public String question;
   public String questionFormat = "Question %d of 17";
   public int listIndex;
   public IndexChangeListener listener;

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      // The host must implement IndexChangeListener; any other context fails at attach time with a
      // RuntimeException.
      if(!(context instanceof IndexChangeListener)) {
         throw new RuntimeException(context.toString() + " must implement ProfileQuestionsInteractionListener");
      } else {
         this.listener = (IndexChangeListener)context;
      }
   }

   @Override
   public final void onDetach() {
      super.onDetach();
      // Only index 20 reports onItemChanged while detaching, and it must do so before the listener
      // is cleared on the next step.
      if(this.index == 20) {
         this.listener.onItemChanged(this.index);
      }

      this.listener = null;
   }
}
