/*
 * Sends four kinds of personal-certification data to the server and reports each outcome to the
 * single view given at construction. Each commit method builds a task from its arguments, attaches
 * a callback and posts it as JSON using the application instance. Every callback sends finish to
 * the view's onFinish, failures to showError with the error text, and success to
 * commitPersonInfoSuccess. Because all four share that one success hook, the view cannot tell
 * which submission succeeded. Only the social and bank submissions ask the view to show loading
 * when they start.
 */
package com.dalrario.sugeng.model.certficate;

import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.http.base.RequestCallback;
import com.dalrario.sugeng.http.task.SubmitPersonBindBankTask;
import com.dalrario.sugeng.http.task.SubmitPersonInfoTask;
import com.dalrario.sugeng.http.task.SubmitPersonOccupationTask;
import com.dalrario.sugeng.http.task.SubmitPersonSocialTask;
import com.dalrario.sugeng.model.base.BasePresenter;
import com.dalrario.sugeng.model.base.BaseView;

public class PersonInfoPresenter extends BasePresenter {

    /**
     * Receives every callback from all four requests for the presenter's whole lifetime; nothing
     * here replaces or clears it.
     */
    private IPersonInfoView mPersonInfoView;

    public PersonInfoPresenter(IPersonInfoView view) {
        this.mPersonInfoView = view;
    }

    /**
     * Posts identity details with three image URLs. Its onStart is empty, so a caller that wants a
     * progress indicator must show one itself before calling and rely on onFinish to close it.
     */
    public void commitPersonInfo(String name,String idCardNum,String nationId,String address,String idCardFrontURL,String idCardBackURL,String idHandCardURL){
        SubmitPersonInfoTask submitPersonInfoTask = new SubmitPersonInfoTask(name, idCardNum, nationId, address, idCardFrontURL, idCardBackURL, idHandCardURL);
        submitPersonInfoTask.setCallBack(new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // The view is expected to close here any progress it opened, whatever the
                // request's outcome was.
                mPersonInfoView.onFinish();
            }

            @Override
            public void onError(String statusCode, String error) {
                // Only the error text reaches the view; the status code is dropped.
                mPersonInfoView.showError(error);
            }

            @Override
            public void onSuccess(String statusCode, String result) {
                mPersonInfoView.commitPersonInfoSuccess();
            }
        });
        submitPersonInfoTask.doPostWithJSON(TApplication.getInstance(),false);
    }

    /**
     * Same flow as commitPersonInfo for employer details. Salary and work age are sent as the
     * strings passed in, with no parsing here.
     */
    public void commitPersonOccupation(String companyName,String companyAddress,String companyPhone,String position,String salary,String workAge){
        SubmitPersonOccupationTask submitPersonOccupationTask = new SubmitPersonOccupationTask(companyName, companyAddress, companyPhone, position, salary, workAge);
        submitPersonOccupationTask.setCallBack(new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                mPersonInfoView.onFinish();
            }

            @Override
            public void onError(String statusCode, String error) {
                mPersonInfoView.showError(error);
            }

            @Override
            public void onSuccess(String statusCode, String result) {
                // Reuses the shared success hook, so the view alone decides what happens after a
                // successful occupation submission.
                mPersonInfoView.commitPersonInfoSuccess();
            }
        });
        submitPersonOccupationTask.doPostWithJSON(TApplication.getInstance(),false);
    }


    /**
     * Posts two contacts, a relative and an urgent contact, each with name, phone and relation.
     * Unlike the first two methods, its onStart asks the view to show loading with a wait message.
     */
    public void commitPersonSocial(String relativesName,String relativesPhone,String relativesRelation,String urgencyName,String urgencyPhone,String urgencyRelation){
        SubmitPersonSocialTask submitPersonSocialTask = new SubmitPersonSocialTask(relativesName, relativesPhone, relativesRelation, urgencyName, urgencyPhone, urgencyRelation);
        submitPersonSocialTask.setCallBack(new RequestCallback<String>() {
            @Override
            public void onStart() {
                mPersonInfoView.showloading("请稍后");
            }

            @Override
            public void onFinish() {
                mPersonInfoView.onFinish();
            }

            @Override
            public void onError(String statusCode, String error) {
                mPersonInfoView.showError(error);
            }

            @Override
            public void onSuccess(String statusCode, String result) {
                mPersonInfoView.commitPersonInfoSuccess();
            }
        });
        submitPersonSocialTask.doPostWithJSON(TApplication.getInstance(),false);
    }

    /**
     * Posts bank name, bank city id and card number. It shows loading on start like
     * commitPersonSocial and uses the same finish, error and success routing.
     */
    public void commitPersonBindBank(String bankName,String bankCityId,String bankNum){
        SubmitPersonBindBankTask submitPersonBindBankTask = new SubmitPersonBindBankTask(bankName, bankCityId, bankNum);
        submitPersonBindBankTask.setCallBack(new RequestCallback<String>() {
            @Override
            public void onStart() {
                mPersonInfoView.showloading("请稍后");
            }

            @Override
            public void onFinish() {
                mPersonInfoView.onFinish();
            }

            @Override
            public void onError(String statusCode, String error) {
                mPersonInfoView.showError(error);
            }

            @Override
            public void onSuccess(String statusCode, String result) {
                mPersonInfoView.commitPersonInfoSuccess();
            }
        });
        submitPersonBindBankTask.doPostWithJSON(TApplication.getInstance(),false);
    }

    /**
     * Adds the one success hook shared by all four submissions. showloading, showError and
     * onFinish, which the callbacks also call, come from BaseView.
     */
    public interface IPersonInfoView extends BaseView {
         void commitPersonInfoSuccess();
    }
}
