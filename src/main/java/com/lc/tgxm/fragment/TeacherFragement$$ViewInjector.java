/*
 * Binds the teacher list screen's views. inject looks up each required view in source by id, casts
 * it and stores it in the matching field of the target fragment. It also wires the three filter
 * tab containers so that a click calls the target's onViewClicked with the clicked view. reset
 * nulls the same twelve fields so the fragment drops its view references; ButterKnife.inject and
 * ButterKnife.reset in the fragment reach these two methods.
 */
package com.lc.tgxm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lc.tgxm.R;
import com.lc.tgxm.widget.ViewTitle;

public class TeacherFragement$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TeacherFragement target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id bound
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_by_distance, "field 'tvByDistance'");
    target.tvByDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_by_distance, "field 'ivByDistance'");
    target.ivByDistance = (ImageView) view;
    // The three rl_ containers both fill a field and get a click listener; all other views are
    // only assigned.
    view = finder.findRequiredView(source, R.id.rl_by_distance, "field 'rlByDistance' and method 'onViewClicked'");
    target.rlByDistance = (RelativeLayout) view;
    // The clicked view is passed on as p0, so onViewClicked can tell the three tabs apart by id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_by_title, "field 'tvByTitle'");
    target.tvByTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_by_title, "field 'ivByTitle'");
    target.ivByTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_by_title, "field 'rlByTitle' and method 'onViewClicked'");
    target.rlByTitle = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_by_subject, "field 'tvBySubject'");
    target.tvBySubject = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_by_subject, "field 'ivBySubject'");
    target.ivBySubject = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_by_subject, "field 'rlBySubject' and method 'onViewClicked'");
    target.rlBySubject = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = (ListView) view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (ViewTitle) view;
    view = finder.findRequiredView(source, R.id.ll_tab, "field 'llTab'");
    target.llTab = (LinearLayout) view;
  }

  /**
   * Clears every field that inject set, including the three clickable containers; their click
   * listeners are not removed here.
   */
  public static void reset(TeacherFragement target) {
    target.tvByDistance = null;
    target.ivByDistance = null;
    target.rlByDistance = null;
    target.tvByTitle = null;
    target.ivByTitle = null;
    target.rlByTitle = null;
    target.tvBySubject = null;
    target.ivBySubject = null;
    target.rlBySubject = null;
    target.rv = null;
    target.titlebar = null;
    target.llTab = null;
  }
}
