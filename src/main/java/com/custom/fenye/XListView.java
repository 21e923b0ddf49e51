/*
 * A ListView with a pull-down refresh header and a pull-up or tap load-more footer, all driven
 * from onTouchEvent. The header is hidden by a negative top padding that shrinks as the finger
 * drags down, and the footer stretches through its bottom padding as the finger drags up.
 * Releasing past a threshold calls onRefresh or onLoadMore on IXListViewListener, after which the
 * caller must call stopRefresh, stopLoadMore or remove(0) to clear the flags, because no load
 * starts while either flag is set and no refresh starts while one is running.
 */
package com.custom.fenye;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import evbenor.com.app3012.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XListView extends ListView {
	/**
	 * Drag damping: finger travel is divided by 1.8, so a 90-pixel drag moves the header or footer
	 * 50 pixels.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * Footer stretch, in pixels, beyond which a release starts loading more.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/**
	 * Raw Y of the previous touch event; -1 means no gesture is being tracked.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	private View mHeaderView;
	private View mHeaderArrow;
	private View mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * Full header height from its layout params, and also the distance a pull must exceed to start
	 * a refresh.
	 */
	private int mHeaderViewHeight;
	private boolean mPullRefreshing = false;

	private View mFooterView;
	private View mFooterContent;
	private View mFooterProgress;
	private TextView mFooterHint;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mHasMore = true;
	private boolean mIsFooterReady = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.xlistview_header, this, false);
		View content = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderViewHeight = content.getLayoutParams().height;
		mHeaderArrow = mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// Height 0 means a top padding of minus the full height, which keeps the header hidden
		// above the list until pulled.
		setHeaderHeight(0);
		addHeaderView(mHeaderView, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap takes the same guarded path as a pull release.
				startLoadMore();
			}
		});
		setFooterShown(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added only on the first setAdapter call, so swapping adapters never adds
		// it twice.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		setFooterShown(enable && mHasMore);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** 0：没有更多数据，隐藏底部；1：加载到一页，重新显示底部 */
	public void remove(int more) {
		// Any nonzero value counts as more data; 0 also clears a running load so the footer hides
		// instead of staying in its loading state.
		mHasMore = more != 0;
		if (!mHasMore) {
			mPullLoading = false;
		}
		setFooterShown(mEnablePullLoad && mHasMore);
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterShown(mEnablePullLoad && mHasMore);
		}
	}

	public void setRefreshTime() {
		mHeaderTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	private void setFooterShown(boolean shown) {
		// Also resets progress, hint and stretch padding, so showing or hiding always returns the
		// footer to its idle look.
		mFooterContent.setVisibility(shown ? View.VISIBLE : View.GONE);
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setVisibility(View.VISIBLE);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		mFooterContent.setPadding(0, 0, 0, 0);
	}

	private int getVisiableHeight() {
		// Top padding ranges upward from minus mHeaderViewHeight, so this is the header's visible
		// height: 0 when hidden, mHeaderViewHeight when fully shown.
		return mHeaderView.getPaddingTop() + mHeaderViewHeight;
	}

	private void setHeaderHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		// Example with a 60-pixel header: height 0 gives padding -60 (hidden), and height 80 gives
		// 20, stretching it past full size.
		mHeaderView.setPadding(0, height - mHeaderViewHeight, 0, 0);
		if (mPullRefreshing) {
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText(R.string.pull_to_refresh_refreshing_label);
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.INVISIBLE);
			// The ready hint appears only once the pull exceeds the full header height, matching
			// the release test in onTouchEvent.
			mHeaderHint.setText(height > mHeaderViewHeight ? R.string.xlistview_header_hint_ready
					: R.string.xlistview_header_hint_normal);
		}
	}

	private boolean footerReady() {
		// Load-more is blocked while disabled, out of data, already loading or refreshing.
		return mEnablePullLoad && mHasMore && !mPullLoading && !mPullRefreshing;
	}

	private void startLoadMore() {
		if (!footerReady()) {
			return;
		}
		mPullLoading = true;
		mFooterContent.setPadding(0, 0, 0, 0);
		mFooterHint.setVisibility(View.INVISIBLE);
		mFooterProgress.setVisibility(View.VISIBLE);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private boolean atBottom() {
		// With header or footer views present, getAdapter returns the wrapping adapter whose count
		// includes them, so this is true when the footer row is the last one visible.
		return getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A MOVE that arrives with no recorded Y starts from a zero delta instead of jumping.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Header pulling needs the first row in view and continues while the header is partly
			// shown even if the finger moves back up, so the header can be pushed closed again.
			if (getFirstVisiblePosition() == 0 && (getVisiableHeight() > 0 || deltaY > 0)) {
				setHeaderHeight((int) (getVisiableHeight() + deltaY / OFFSET_RADIO));
				// Keeps the list pinned to its top while the header grows.
				setSelection(0);
			} else if (atBottom() && footerReady()
					&& (mFooterContent.getPaddingBottom() > 0 || deltaY < 0)) {
				// Dragging up gives a negative deltaY, so the padding grows: from 0, a -100 move
				// yields 55, past the 50 threshold; it is clamped at 0.
				int bottom = Math.max(0, (int) (mFooterContent.getPaddingBottom() - deltaY / OFFSET_RADIO));
				mFooterContent.setPadding(0, 0, 0, bottom);
				mFooterHint.setText(bottom > PULL_LOAD_MORE_DELTA ? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
			}
			break;
		default:
			// Up, cancel and every other action end the gesture and decide what the release does.
			mLastY = -1;
			if (getVisiableHeight() > 0) {
				// Example with a 60-pixel header: released at 70 visible pixels it starts a
				// refresh and settles at 60; released at 40 it collapses to 0, or back to 60 if a
				// refresh is already running.
				if (!mPullRefreshing && getVisiableHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderHeight(mHeaderViewHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					setHeaderHeight(mPullRefreshing ? mHeaderViewHeight : 0);
				}
			} else if (mFooterContent.getPaddingBottom() > 0) {
				// A release past 50 pixels of stretch starts loading; a shorter one snaps the
				// footer back to its idle state.
				if (mFooterContent.getPaddingBottom() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				} else {
					mFooterContent.setPadding(0, 0, 0, 0);
					mFooterHint.setText(R.string.xlistview_footer_hint_normal);
				}
			}
			break;
		}
		// Every event still reaches ListView, so normal scrolling keeps working alongside the pull
		// handling.
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
