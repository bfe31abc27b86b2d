/*
 * Binds and releases the views of a hearts list row holder. bind looks up each view by resource id
 * in the source and stores it in the matching holder field, and unbind clears all eight fields so
 * the holder keeps no view references.
 */
package com.quadaren.fridae.hearts.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HeartsItem$ViewHolder$$ViewBinder<T extends HeartsItem.ViewHolder> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The two container views are stored as plain View, so they need no cast; the quoted field
        // name is passed along for the lookup's error message when the id is absent.
        target.swipeResultContent = (View) finder.findRequiredView(source,
                R.id.swipe_result_content, "field 'swipeResultContent'");

        target.itemContent = (View) finder.findRequiredView(source, R.id.item_content,
                "field 'itemContent'");

        // castView converts the found View to the field's declared type, such as CircleImageView
        // for the avatar or TextView for the text fields.
        target.imgProfile = finder.castView((View) finder.findRequiredView(source, R.id.imgProfile,
                "field 'imgProfile'"), R.id.imgProfile, "field 'imgProfile'");

        target.txtUserName = finder.castView((View) finder.findRequiredView(source, R.id
                .txtUserName, "field 'txtUserName'"), R.id.txtUserName, "field 'txtUserName'");

        target.txtDate = finder.castView((View) finder.findRequiredView(source, R.id.txtDate,
                "field 'txtDate'"), R.id.txtDate, "field 'txtDate'");

        target.label_new = finder.castView((View) finder.findRequiredView(source, R.id.label_new,
                "field 'label_new'"), R.id.label_new, "field 'label_new'");

        target.swipedText = finder.castView((View) finder.findRequiredView(source, R.id
                .swiped_text, "field 'swipedText'"), R.id.swiped_text, "field 'swipedText'");

        target.swipedAction = finder.castView((View) finder.findRequiredView(source, R.id
                .swiped_action, "field 'swipedAction'"), R.id.swiped_action, "field 'swipedAction'");
    }

    @Override
    public void unbind(T target) {
        // Run after the holder's views are no longer needed; any field read after this is null
        // until bind runs again.
        target.swipeResultContent = null;
        target.itemContent = null;
        target.imgProfile = null;
        target.txtUserName = null;
        target.txtDate = null;
        target.label_new = null;
        target.swipedText = null;
        target.swipedAction = null;
    }
}
