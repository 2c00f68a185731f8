/*
 * Lets Unity code ask the player for text in a native dialog. showDialog posts a dialog to the UI
 * thread whose text field starts with msg, and pressing ok sends the field's current text to the
 * named Unity object and method through UnitySendMessage.
 */
package com.ralberix.worldneverland.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;

public class AlertDialogPlugin {    
    
     static public void showDialog(final Activity activity, final String msg, final String objName, final String funcName){
         
         // Views and dialogs have to be built on the UI thread. The method returns before the
         // dialog shows, so the answer only arrives later through the message.
         activity.runOnUiThread(
                 
                new Runnable(){
                    
                    @Override
                    public void run(){
                        final EditText editText = new EditText(activity.getApplicationContext());
                        editText.setText(msg);
                        
                        new AlertDialog.Builder(activity)
                                            .setTitle("Enter Text")
                                            .setView(editText)
                                            .setPositiveButton("ok",new DialogInterface.OnClickListener(){
                                                 @Override
                                                 public void onClick(DialogInterface dialog, int id) {
                                                     
                                                     // The text is read at tap time, so the player's
                                                     // edits are what gets sent. There is no cancel
                                                     // button, and closing the dialog any other way sends
                                                     // nothing.
                                                     UnityPlayer.UnitySendMessage(objName, funcName, editText.getText().toString());
                                                     dialog.dismiss();
                                                 }
                                            })
                                            .create()
                                            .show();
                    }
                 }
         );
     }
}
