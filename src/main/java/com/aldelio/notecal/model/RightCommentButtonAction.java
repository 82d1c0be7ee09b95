/*
 * Keypad button action for the right-comment marker, taken from the grammar definition that
 * loadGrammarDefinition sets. The label, the popup label and the inserted value all read
 * grammarDefinition.rightComment. It needs no popup and returns no command type. In serialized
 * form it is identified by the string "RIGHT_COMMENT", which both name and canDeserialize use.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.aldelio.notecal.R;

import unnamed.ResourceStrings;

public class RightCommentButtonAction extends DynamicButtonAction
{
   /**
    * This is the shared instance; the private constructor loads the grammar definition when the
    * class is initialized.
    */
   public static final RightCommentButtonAction INSTANCE = new RightCommentButtonAction();
   public static final Parcelable.Creator<RightCommentButtonAction> CREATOR = new Parcelable.Creator<RightCommentButtonAction>() {
      @Override
      public RightCommentButtonAction createFromParcel(Parcel source)
      {
         return new RightCommentButtonAction(source);
      }

      @Override
      public RightCommentButtonAction[] newArray(int size)
      {
         return new RightCommentButtonAction[size];
      }
   };

   private RightCommentButtonAction()
   {
      this.loadGrammarDefinition();
   }

   public static boolean canDeserialize(String source)
   {
      // TextUtils.equals returns false for a null source compared with the literal.
      return TextUtils.equals("RIGHT_COMMENT", source);
   }

   /**
    * No fields are read from the parcel, which matches the empty writeToParcel; the grammar
    * definition is loaded again instead.
    */
   public RightCommentButtonAction(Parcel source)
   {
      this.loadGrammarDefinition();
   }

   @Override
   public String name()
   {
      return "RIGHT_COMMENT";
   }

   @Override
   public boolean isEquivalent(ButtonAction action)
   {
      // Equivalence is by type alone, so a copy from a parcel matches INSTANCE.
      return action instanceof RightCommentButtonAction;
   }

   @Override
   public String getDescription()
   {
      return ResourceStrings.getString(R.string.pad_description_right_comment);
   }

   @Override
   public KeypadButtonType getKeypadButtonType()
   {
      return KeypadButtonType.TEXT;
   }

   @Override
   public KeypadAppearance getKeypadAppearance()
   {
      return new KeypadAppearance(this.grammarDefinition.rightComment.getText());
   }

   @Override
   public KeypadAppearance getPopupKeypadAppearance()
   {
      return new KeypadAppearance(this.grammarDefinition.rightComment.getText());
   }

   @Override
   public boolean needsPopup()
   {
      return false;
   }

   @Override
   public PopupPadRequest getPopupPadRequest()
   {
      return null;
   }

   @Override
   public String getValue()
   {
      return this.grammarDefinition.rightComment.getText();
   }

   @Override
   public CommandType getCommandType()
   {
      return null;
   }

   @Override
   public int describeContents()
   {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags)
   {

   }
}
