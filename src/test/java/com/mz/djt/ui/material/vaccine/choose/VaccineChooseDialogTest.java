/*
 * Checks that the vaccine and batch chooser of the loss form fills the form's fields. Emptying one
 * stock record on the stub server before the screens start means the test expects that batch not
 * to be offered.
 */
package com.mz.djt.ui.material.vaccine.choose;

import com.mz.djt.R;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.material.vaccine.VaccineManagerActivity;
import com.mz.djt.ui.material.vaccine.details.VaccineLossDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.mz.djt.ui.material.vaccine.VaccineScreens.choose;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.login;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.start;
import static com.mz.djt.ui.material.vaccine.VaccineScreens.newReport;
import static org.junit.Assert.assertEquals;

/** MAT-26: the vaccine and batch chooser of the loss form hands both back to the form. */
@RunWith(RobolectricTestRunner.class)
public class VaccineChooseDialogTest {

    private static String value(VaccineLossDetailsActivity form, int id) {
        return ((TextColLayout) form.findViewById(id)).getValue();
    }

    @Test
    public void mat26_theChosenVaccineAndBatchFillTheFormAndUsedUpBatchesAreNotOffered() {
        login("village_vet");
        // Zeroed before the manager starts, so the chooser loads stock that is already empty.
        StubServer.startOnce().store().byId("vaccineStocks", 1).addProperty("stockQuantity", 0);
        VaccineManagerActivity manager = start(VaccineManagerActivity.class, null);
        VaccineLossDetailsActivity form = newReport(manager);

        // The last argument is the number of batches the list must show; with the stock emptied,
        // vaccine row 0 is expected to offer just one batch.
        choose(form, 0, 0, 1);
        // The name field is a select-style layout, so it is read through its own getValue rather
        // than through value().
        assertEquals("猪瘟活疫苗", ((com.mz.djt.ui.components.TextColForSelectLayout) form.findViewById(R.id.vaccine_name)).getValue());
        assertEquals("ZW20190402", value(form, R.id.batch));
        assertEquals("哈药集团", value(form, R.id.product_factory));
        assertEquals("头份", value(form, R.id.unit_vaccine));

        // Choosing again overwrites the batch and the unit left by the first choice.
        choose(form, 2, 0, 1);
        assertEquals("QL20190205", value(form, R.id.batch));
        assertEquals("羽份", value(form, R.id.unit_vaccine));
    }
}
