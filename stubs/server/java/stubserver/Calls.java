// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The main API's table: pampasCall → handler. Add one line per call; put handlers in a class per area. */
final class Calls {
    /** Calls answered without a session (every other call needs a live {@code sid}). */
    static final Set<String> NO_SESSION = new HashSet<>(Arrays.asList(
            "app.ucenter.user.login",
            "app.burying.event.batch.create", "app.burying.page.batch.create", "app.burying.login.batch.create"));

    static void register(Map<String, Handler> table) {
        table.put("app.ucenter.user.login", UserCalls::login);
        table.put("app.ucenter.user.logout", UserCalls::logout);
        // core (CoreCalls)
        table.put("app.system.configuration.query", CoreCalls::configuration);
        table.put("app.system.dictionary.version.query", CoreCalls::dictionaryVersion);
        table.put("app.system.dictionary.query", CoreCalls::dictionary);
        table.put("app.ucenter.user.local.userId.query", CoreCalls::userLocal);
        table.put("app.ucenter.user.gov.userId.query", CoreCalls::govUser);
        table.put("app.farmrecords.breed.report.statistics", CoreCalls::breedStatistics);
        // material: vaccines (VaccineCalls)
        table.put("app.material.vaccine.store.paging", VaccineCalls::storePaging);
        table.put("app.material.vaccine.store.gov.paging", VaccineCalls::storeGovPaging);
        table.put("app.material.vaccine.batch.list", VaccineCalls::batchList);
        table.put("app.material.vaccine.batch.gov.list", VaccineCalls::batchGovList);
        table.put("app.material.vaccine.change.paging", VaccineCalls::changePaging);
        table.put("app.material.vaccine.flow.paging", VaccineCalls::flowPaging);
        table.put("app.material.vaccine.flow.gov.paging", VaccineCalls::flowGovPaging);
        table.put("app.material.vaccine.flow.details", VaccineCalls::flowDetails);
        table.put("app.material.vaccine.flow.sign", VaccineCalls::flowSign);
        table.put("app.material.vaccine.loss.paging", VaccineCalls::lossPaging);
        table.put("app.material.vaccine.loss.gov.paging", VaccineCalls::lossGovPaging);
        table.put("app.material.vaccine.loss.create", VaccineCalls::lossCreate);
        // burying point (BuryingCalls)
        table.put("app.burying.event.batch.create", BuryingCalls.create("eventBuryings"));
        table.put("app.burying.page.batch.create", BuryingCalls.create("pageBuryings"));
        table.put("app.burying.login.batch.create", BuryingCalls.create("loginBuryings"));
    }

    private Calls() {
    }
}
