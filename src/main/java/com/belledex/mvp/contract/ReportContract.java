/*
 * Declares the reporting MVP contract: an empty model, and a view that receives the report types
 * and the submission result.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.ReportType;

public interface ReportContract {
    interface Model extends IModel {

    }

    interface View extends IView {
        // 获取举报类型
        void showReportTypeList(ReportType report);

        // 提交结果
        void reportResult(Object result);
    }
}
