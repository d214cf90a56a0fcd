/*
 * Shows a score summary and a list of comments, both read as serializable extras. A missing score
 * hides the score block, and an empty or missing list shows the no-comment text instead of the
 * list. Each score is converted by toFive before display.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.model.premisesdetail.CommentInfo;
import com.obnotia.businesstrips.model.premisesdetail.Scope;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户评论：评分和全部评论
 */
public class CommentActivity extends BaseTitleActivity {
	private Scope scope;// 评分
	private List<CommentInfo> commentlist;// 评论列表

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		setTitle("用户评论");
		// The key is "scop", not "scope"; the caller must use the same spelling.
		scope = (Scope) getIntent().getExtras().getSerializable("scop");
		commentlist = (List<CommentInfo>) getIntent().getExtras().getSerializable("commentlist");
		// Replacing null with an empty list lets initView and the adapter call size and get
		// without null checks.
		if (commentlist == null) {
			commentlist = new ArrayList<CommentInfo>();
		}
		initView();
	}

	private void initView() {
		TextView text_score = (TextView) findViewById(R.id.text_score);
		TextView text_subscore = (TextView) findViewById(R.id.text_subscore);
		if (scope != null) {
			text_score.setText(toFive(scope.getScope()) + "/5分");
			text_subscore.setText("舒适度 " + toFive(scope.getDegreeOfComfort())
					+ "   地理位置 " + toFive(scope.getGeographic())
					+ "   服务 " + toFive(scope.getServiceScore())
					+ "   综合 " + toFive(scope.getCompositeDesc()));
		} else {
			findViewById(R.id.ll_score).setVisibility(View.GONE);
		}
		ListView listview = (ListView) findViewById(R.id.comment_list);
		if (commentlist.size() == 0) {
			findViewById(R.id.text_nocomment).setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		} else {
			listview.setAdapter(new CommentAdapter());
		}
	}

	/**
	 * 百分制换算为五分制，保留一位小数（同公寓详情）
	 */
	private double toFive(int scrot) {
		// Halves, rounds to a whole tenth, then divides by ten, e.g. 87 → 43.5 → 44 → 4.4, and 100
		// → 5.0.
		return Math.round(scrot / 2.0) / 10.0;
	}

	private class CommentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return commentlist.size();
		}

		@Override
		public Object getItem(int position) {
			return commentlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches the four text views only for new rows; recycled rows reuse the
			// holder stored in their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflated with a null parent, so the list does not apply the root's layout params
				// from item_comment.
				convertView = LayoutInflater.from(CommentActivity.this).inflate(R.layout.item_comment, null);
				holder.text_username = (TextView) convertView.findViewById(R.id.text_username);
				holder.text_createtime = (TextView) convertView.findViewById(R.id.text_createtime);
				holder.text_housename = (TextView) convertView.findViewById(R.id.text_housename);
				holder.text_content = (TextView) convertView.findViewById(R.id.text_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CommentInfo info = commentlist.get(position);
			holder.text_username.setText(info.getUserName());
			holder.text_createtime.setText(info.getCreateTime());
			// A null house name yields just the label rather than the text "null".
			holder.text_housename.setText("入住房型：" + (info.getHouseName() == null ? "" : info.getHouseName()));
			holder.text_content.setText(info.getCommentContent());
			return convertView;
		}
	}

	/**
	 * One instance per row view, kept in that view's tag.
	 */
	class ViewHolder {
		TextView text_username, text_createtime, text_housename, text_content;
	}
}
