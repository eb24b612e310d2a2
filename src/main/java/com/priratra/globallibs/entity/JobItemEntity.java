/*
 * Parses one list entry that is either a job or a tag, choosing by whether the JSON has a "status"
 * key. A job takes its type, status, times, an optional tag and a task list built by
 * JobtaskItemEntity.getList. A tag takes a creation time and a count. The childs list is not
 * filled here and is left to callers, while equals and hashCode cover every parsed field plus
 * childs.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseEntity;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public final class JobItemEntity extends BaseEntity {
    public int id;
    public int status;
    public int jobtype;
    public String title;
    public int ctime;//创建时间
    public int ftime;//完结时间
    public String tag;

    /**
     * Defaults to true, and only the job branch clears it, so an entry without "status" stays a
     * tag.
     */
    public boolean isTag = true;
    public int tagCnt = 0;

    public List<JobtaskItemEntity> tasks;
    public List<JobItemEntity> childs;

    public JobItemEntity(JSONObject jo) {
        try {
            id = jo.optInt("id");
            title = jo.optString("title");
            // The key's presence alone picks the branch, so {"status":0} still parses as a job
            // with status 0.
            if (jo.has("status")) {//任务状态
                jobtype = jo.optInt("jobtype");
                status = jo.optInt("status");
                ctime = jo.optInt("ctime");
                ftime = jo.optInt("ftime");
                tasks = JobtaskItemEntity.getList(jo.optJSONArray("tasks"));
                isTag = false;

                if (jo.has("tag")) {
                    tag = jo.optString("tag");
                }
            } else {//是标签
                // Tags read their time from "createtime" into ctime, not from "ctime".
                ctime = jo.optInt("createtime");
                tagCnt = jo.optInt("tagcnt");
            }
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || JobItemEntity.class != o.getClass()) return false;
        JobItemEntity that = (JobItemEntity) o;
        return id == that.id && status == that.status && jobtype == that.jobtype && ctime == that.ctime && ftime == that.ftime && isTag == that.isTag && tagCnt == that.tagCnt && Objects.equals(tag, that.tag) && Objects.equals(title, that.title) && Objects.equals(tasks, that.tasks) && Objects.equals(childs, that.childs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, status, jobtype, ctime, ftime, tag, title, isTag, tagCnt, tasks, childs);
    }

    @Override
    public String toString() {
        // Prints only id, tag flag and title, for example 12,istag=false,Report.
        return "" + id + ",istag=" + isTag + "," + title;
    }
}
