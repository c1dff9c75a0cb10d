/*
 * Declares lookups of certification points, declaration points and butchers for a user id; each
 * delivers its result through the success or failure listener.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

public interface OrganizationModel {

    void getCertificationPointsList(long userId, SuccessListener listener, FailureListener failureListener);

    void getDeclarationPointsList(long userId, SuccessListener listener, FailureListener failureListener);

    void getButcherListByUserId(long userId, SuccessListener listener, FailureListener failureListener);
}
