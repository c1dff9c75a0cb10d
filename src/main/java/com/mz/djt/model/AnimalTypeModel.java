package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/** The animal kinds a statistics filter offers (items {@code animalCode}/{@code animalName}). */
public interface AnimalTypeModel {
    void getAnimalType(SuccessListener listener, FailureListener failureListener);
}
