/*
 * Shows help questions as an expandable list, where each question opens to show its answer.
 * onInitData loads the entries saved in mFinalDB. Only when that gives null or an empty list does
 * it fetch them through mWebApi. A successful fetch replaces the list contents, refreshes the
 * adapter and rewrites the stored copy. The adapter always reads the mIssueList field, so it sees
 * the list assigned in onInitData without being rebuilt.
 */
package com.pelnovio.xhey.carowner.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelnovio.util.JsonUtils;
import com.pelnovio.util.ToastUtils;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.api.ApiCallbacks.ResultCallback;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.entity.IssueInfo;

import java.util.ArrayList;
import java.util.List;

public class QuestionHelpActiviy extends BaseActivity {
    /**
     * Shared by the activity and the adapter: it backs the on-screen rows and is also the list
     * saved back to mFinalDB after a fetch.
     */
    List<IssueInfo> mIssueList = new ArrayList<IssueInfo>();
    BaseExpandableListAdapter mAdapter;

    @Override
    public void onCreateUI() {
        setContentView(R.layout.help);
        setTitle(R.string.setting_help);

        ExpandableListView expandList = findViewById(R.id.expandableListView1);
        mAdapter = new MyExpandadapter();
        expandList.setAdapter(mAdapter);
    }

    @Override
    public void onInitData() {
        mIssueList = mFinalDB.findAll(IssueInfo.class);
        // The network request runs only when nothing usable is stored, so a filled store stops
        // every later visit from fetching again.
        if (mIssueList == null || mIssueList.isEmpty()) {
            doGetQuestion();
        }
    }

    void doGetQuestion() {
        mWebApi.requestIssueList("", 1, 50, new ResultCallback<List<IssueInfo>>() {

            @Override
            public void onFailed(String errorId, String errorMsg) {
                ToastUtils.show(mApp, errorMsg);
            }

            @Override
            public List<IssueInfo> asDataObject(final String dataJson) {
                // The anonymous TypeToken subclass keeps the generic List<IssueInfo> type, so the
                // JSON is read as a list of IssueInfo and not as a raw list.
                TypeToken<?> listType = new TypeToken<List<IssueInfo>>() {
                };
                return JsonUtils.fromJson(listType.getType(), dataJson);
            }

            @Override
            public void onSuccessResult(List<IssueInfo> result) {
                // The same list object is cleared and refilled, so the adapter's next reads see
                // the fetched entries once notifyDataSetChanged asks it to redraw.
                mIssueList.clear();
                mIssueList.addAll(result);
                mAdapter.notifyDataSetChanged();
                // Old stored rows are deleted before saving, so the store holds just the fetched
                // set and not the old set plus the new one.
                mFinalDB.deleteAll(IssueInfo.class);
                mFinalDB.save(mIssueList, IssueInfo.class);
            }
        });
    }

    class MyExpandadapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mIssueList == null ? 0 : mIssueList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each question has exactly one child row, its solution, which is why getChild returns
            // the same IssueInfo as getGroup.
            return 1;
        }

        @Override
        public IssueInfo getGroup(int groupPosition) {
            return mIssueList.get(groupPosition);
        }

        @Override
        public IssueInfo getChild(int groupPosition, int childPosition) {
            return getGroup(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are list positions. Child ids come from childPosition, which is always 0 because
            // each group has one child.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.adapter_group_help, null);
            }

            TextView viewComment = convertView.findViewById(R.id.txtViewComment);
            viewComment.setText(getGroup(groupPosition).getQuestion());

            ImageView img = convertView.findViewById(R.id.imgViewArrow);

            // The flag is true while the group is open, turning the arrow 90 degrees. Both
            // branches set the rotation because a recycled convertView keeps the rotation of the
            // row it showed before.
            if (getGroup(groupPosition).isFlag())
                img.setRotation(90);
            else
                img.setRotation(0);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.adapter_child_help, null);
            }

            TextView viewComment = convertView.findViewById(R.id.txtViewComment);
            viewComment.setText(getGroup(groupPosition).getSolution());

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            // The open/closed state is stored on the entry and followed by notifyDataSetChanged,
            // so getGroupView draws the group again with the new arrow rotation.
            getGroup(groupPosition).setFlag(false);
            notifyDataSetChanged();
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            getGroup(groupPosition).setFlag(true);
            notifyDataSetChanged();
        }

    }
}
