/*
 * Parses one task record from JSON, and getList turns a JSON array of such records into a list,
 * which JobItemEntity uses for its tasks. The query_data field arrives as JSON text and is parsed
 * a second time into an object. Value equality and hashing cover all six parsed fields.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JobtaskItemEntity extends BaseEntity {
    public int id;
    public int status;
    public int ftime;//完成时间
    public int tasktype;
    public JSONObject query_data;
    public String result_url;


    public JobtaskItemEntity(JSONObject jo) {
        try {
            id = jo.optInt("id");
            status = jo.optInt("status");
            tasktype = jo.optInt("task_type");
            ftime = jo.optInt("ftime");
            result_url = jo.optString("result_url");
            // Parsed last: if the key is missing, optString gives "" and the JSONObject
            // constructor throws. query_data then stays null while the earlier fields are already
            // set.
            query_data = new JSONObject(jo.optString("query_data"));
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }

    public static List<JobtaskItemEntity> getList(JSONArray jarr) {
        // A null array gives an empty list rather than null, so callers can iterate without a
        // check.
        if (jarr == null) return new ArrayList<>(0);
        int size = jarr.length();
        List<JobtaskItemEntity> models = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // For a non-object element, optJSONObject returns null, and the constructor's first
            // optInt throws. That error is caught and logged, leaving an entry with default field
            // values.
            models.add(new JobtaskItemEntity(jarr.optJSONObject(i)));
        }
        return models;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || JobtaskItemEntity.class != o.getClass()) return false;
        JobtaskItemEntity that = (JobtaskItemEntity) o;
        return id == that.id && status == that.status && ftime == that.ftime && tasktype == that.tasktype && Objects.equals(query_data, that.query_data) && Objects.equals(result_url, that.result_url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, status, ftime, tasktype, query_data, result_url);
    }

    @Override
    public String toString() {
        return "JobtaskItemEntity{" +
                "id=" + id +
                ", status=" + status +
                ", ftime=" + ftime +
                ", tasktype=" + tasktype +
                ", query_data=" + query_data +
                ", result_url='" + result_url + '\'' +
                '}';
    }
}
