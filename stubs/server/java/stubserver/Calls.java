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
            "app.ucenter.user.login", "app.sso.reset.password",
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
        // start path and main shell (HubCalls)
        table.put("app.sso.reset.password", HubCalls::resetPassword);
        table.put("app.ucenter.factory.butcher.userId.query", HubCalls.factoryOf("butcherManagers", "屠宰场信息不存在"));
        table.put("app.ucenter.factory.harmless.collectPoint.userId.query", HubCalls.factoryOf("collectManagers", "收集点信息不存在"));
        table.put("app.ucenter.factory.harmless.logistics.userId.query", HubCalls.factoryOf("logisManagers", "无害化处理中心信息不存在"));
        table.put("app.ucenter.user.factory.userId.query", HubCalls::profile);
        table.put("app.drugs.user.info", HubCalls::profile);
        table.put("app.drugs.user.enterprise.relation", HubCalls::enterprise);
        table.put("app.system.message.update.by.messageId", HubCalls::messageRead);
        table.put("app.quarantine.animal.paging", HubCalls::quarantinePage);
        table.put("app.drugs.statistics.enterprise", HubCalls::enterpriseTotals);
        table.put("app.drugs.statistics.gov", HubCalls::govTotals);
        // quotations (QuotationCalls)
        table.put("app.quotation.price.date.list", QuotationCalls::dateList);
        table.put("app.quotation.price.province.today", QuotationCalls::provinceToday);
        table.put("app.quotation.price.province.trend", QuotationCalls::provinceTrend);
        // town archives (TownCalls)
        table.put("app.epidemic.town.village.stock.paging", TownCalls::villageStock);
        table.put("app.epidemic.town.stock.paging", TownCalls::townStock);
        table.put("app.epidemic.town.vet.paging", TownCalls::villageVets);
        table.put("app.epidemic.town.vet.town.paging", TownCalls::townVets);
        // personal centre (MeCalls)
        table.put("app.ucenter.factory.staff.list", MeCalls::staffList);
        table.put("app.ucenter.factory.staff.create", MeCalls::staffCreate);
        table.put("app.ucenter.factory.staff.update", MeCalls::staffUpdate);
        table.put("app.ucenter.factory.staff.delete", MeCalls::staffDelete);
        table.put("app.sso.update.password", MeCalls::password);
        table.put("app.ucenter.user.updateMzUser", MeCalls::updateUser);
        // drug dealers' records and ledgers (DrugCalls)
        table.put("app.security.supervise.enterprise.paging", DrugCalls::supervisePaging);
        table.put("app.drugs.person.qualification.list", DrugCalls::personList);
        table.put("app.drugs.person.qualification.delete", DrugCalls::personDelete);
        table.put("app.drugs.archive.paging", DrugCalls::archivePaging);
        table.put("app.drugs.archive.create", DrugCalls::archiveCreate);
        table.put("app.drugs.account.purchase.paging", DrugCalls.accountPaging("drugPurchases"));
        table.put("app.drugs.account.sale.paging", DrugCalls.accountPaging("drugSales"));
        table.put("app.drugs.account.store.paging", DrugCalls::storePaging);
        table.put("app.drugs.account.overdue.paging", DrugCalls::overduePaging);
        table.put("app.drugs.account.purchase.create", DrugCalls::purchaseCreate);
        table.put("app.drugs.account.sale.create", DrugCalls::saleCreate);
        // burying point (BuryingCalls)
        table.put("app.burying.event.batch.create", BuryingCalls.create("eventBuryings"));
        table.put("app.burying.page.batch.create", BuryingCalls.create("pageBuryings"));
        table.put("app.burying.login.batch.create", BuryingCalls.create("loginBuryings"));
        // retail-farm archives (ShdaCalls)
        table.put("app.shda.retailFarm.paging", ShdaCalls::farmPaging);
        table.put("app.shda.retailFarm.total", ShdaCalls::farmTotal);
        table.put("app.shda.retailFarm.status.update", ShdaCalls::farmStatusUpdate);
        table.put("app.shda.retailFarm.stock.groupByType", ShdaCalls::stockGroupByType);
        table.put("app.shda.retailFarm.create", ShdaCalls::farmCreate);
        table.put("app.shda.retailFarm.update", ShdaCalls::farmUpdate);
        table.put("app.shda.retailFarm.count", ShdaCalls::farmCount);
        table.put("app.shda.retailFarm.allInfo.paging", ShdaCalls::farmAllInfo);
        table.put("app.shda.retailFarm.stock", ShdaCalls::farmStock);
        table.put("app.shda.retailBreedFile.paging", ShdaCalls::breedFilePaging);
        table.put("app.shda.retailBreedFile.create", ShdaCalls::breedFileCreate);
        table.put("app.shda.retailImmune.paging", ShdaCalls::immunePaging);
        table.put("app.shda.retailImmune.last", ShdaCalls::immuneLast);
        table.put("app.shda.retailImmune.create", ShdaCalls::immuneCreate);
        table.put("app.shda.retailImmune.update", ShdaCalls::immuneUpdate);
        table.put("app.shda.retailDetail.immune", ShdaCalls::detailImmune);
        table.put("app.shda.retailDetail.stock", ShdaCalls::detailStock);
        table.put("app.shda.retailDetail.mark", ShdaCalls::detailMark);
        table.put("app.shda.retailInputFile.paging", ShdaCalls::inputPaging);
        table.put("app.shda.retailInputFile.create", ShdaCalls::inputCreate);
        table.put("app.shda.retailImmuneFile.get", ShdaCalls::immuneFileGet);
        table.put("app.shda.retailImmuneFile.create", ShdaCalls::immuneFileCreate);
        table.put("app.shda.retailImmuneFile.update", ShdaCalls::immuneFileUpdate);
        table.put("app.shda.retailImmuneFile.marks.update", ShdaCalls::immuneFileUpdate);
        // breeding archives (yzda)
        table.put("app.ucenter.factory.farms.list", YzdaCalls::farms);
        table.put("app.farmrecords.farmrecordsimmunization.createOne", YzdaCalls::immuneCreate);
        table.put("app.farmrecords.farmrecordsimmunization.updateOne", YzdaCalls::immuneUpdate);
        table.put("app.farmrecords.farmrecordsimmunization.selectById", r -> YzdaCalls.detail(r, "farmImmunizations"));
        table.put("app.farmrecords.farmrecordsimmunization.selectByStatus", YzdaCalls::immuneFarmList);
        table.put("app.farmrecords.farmrecordsimmunization.selectForGov", YzdaCalls::immuneGovList);
        table.put("app.farmrecords.farmrecordsdisinfect.createOne", r -> YzdaCalls.create(r, "farmDisinfects", "farmRecordsDisinfect"));
        table.put("app.farmrecords.farmrecordsdisinfect.updateOne", r -> YzdaCalls.update(r, "farmDisinfects", "farmRecordsDisinfect"));
        table.put("app.farmrecords.farmrecordsdisinfect.selectByStatus", r -> YzdaCalls.farmList(r, "farmDisinfects"));
        table.put("app.farmrecords.farmrecordsdisinfect.selectForGov", r -> YzdaCalls.govList(r, "farmDisinfects"));
        table.put("app.farmrecords.farmrecordsdiagnosis.createOne", r -> YzdaCalls.create(r, "farmDiagnoses", "farmRecordsDiagnosis"));
        table.put("app.farmrecords.farmrecordsdiagnosis.updateOne", r -> YzdaCalls.update(r, "farmDiagnoses", "farmRecordsDiagnosis"));
        table.put("app.farmrecords.farmrecordsdiagnosis.selectByStatus", r -> YzdaCalls.farmList(r, "farmDiagnoses"));
        table.put("app.farmrecords.farmrecordsdiagnosis.selectForGov", r -> YzdaCalls.govList(r, "farmDiagnoses"));
        table.put("app.farmrecords.farmrecordsinspection.createOne", r -> YzdaCalls.create(r, "farmInspections", "farmRecordsInspection"));
        table.put("app.farmrecords.farmrecordsinspection.updateOne", r -> YzdaCalls.update(r, "farmInspections", "farmRecordsInspection"));
        table.put("app.farmrecords.farmrecordsinspection.selectByStatus", r -> YzdaCalls.farmList(r, "farmInspections"));
        table.put("app.farmrecords.farmrecordsinspection.selectForGov", r -> YzdaCalls.govList(r, "farmInspections"));
        table.put("app.farmrecords.farmrecordsHarmlesses.createOne", r -> YzdaCalls.create(r, "farmHarmlesses", "farmRecordsHarmlesses"));
        table.put("app.farmrecords.farmrecordsHarmlessesNoCenter.createOne", r -> YzdaCalls.create(r, "farmHarmlesses", "farmRecordsHarmlesses"));
        table.put("app.farmrecords.farmrecordsHarmlesses.updateOne", r -> YzdaCalls.update(r, "farmHarmlesses", "farmRecordsHarmlesses"));
        table.put("app.farmrecords.farmrecordsHarmlesses.selectByStatus", r -> YzdaCalls.farmList(r, "farmHarmlesses"));
        table.put("app.farmrecords.farmrecordsHarmlesses.selectForGov", r -> YzdaCalls.govList(r, "farmHarmlesses"));
        table.put("app.farmrecords.farmrecordspollution.createOne", r -> YzdaCalls.create(r, "farmPollutions", "farmRecordsPollution"));
        table.put("app.farmrecords.farmrecordspollution.updateOne", r -> YzdaCalls.update(r, "farmPollutions", "farmRecordsPollution"));
        table.put("app.farmrecords.farmrecordspollution.selectByStatus", r -> YzdaCalls.farmList(r, "farmPollutions"));
        table.put("app.farmrecords.farmrecordspollution.selectForGov", r -> YzdaCalls.govList(r, "farmPollutions"));
        table.put("app.farmrecords.farmrecordsdrugs.createOne", r -> YzdaCalls.create(r, "farmDrugs", "farmRecordsDrugs"));
        table.put("app.farmrecords.farmrecordsdrugs.updateOne", r -> YzdaCalls.update(r, "farmDrugs", "farmRecordsDrugs"));
        table.put("app.farmrecords.farmrecordsdrugs.selectByStatus", r -> YzdaCalls.farmList(r, "farmDrugs"));
        table.put("app.farmrecords.farmrecordsdrugs.selectForGov", r -> YzdaCalls.govList(r, "farmDrugs"));
        table.put("app.farmrecors.farmrecordsfeed.createOne", r -> YzdaCalls.create(r, "farmFeeds", "farmRecordsFeed"));
        table.put("app.farmrecors.farmrecordsfeed.updateOne", r -> YzdaCalls.update(r, "farmFeeds", "farmRecordsFeed"));
        table.put("app.farmrecors.farmrecordsfeed.selectForGov", r -> YzdaCalls.govList(r, "farmFeeds"));
        table.put("app.farmrecords.farmrecordsintroduce.createOne", r -> YzdaCalls.create(r, "farmIntroduces", "farmRecordsIntroduce"));
        table.put("app.farmrecords.farmrecordsintroduce.updateOne", r -> YzdaCalls.update(r, "farmIntroduces", "farmRecordsIntroduce"));
        table.put("app.farmrecords.farmrecordsintroduce.selectForGov", r -> YzdaCalls.govList(r, "farmIntroduces"));
        table.put("app.farmrecords.farmrecordspurchase.createOne", r -> YzdaCalls.create(r, "farmPurchases", "farmRecordsPurchase"));
        table.put("app.farmrecords.farmrecordspurchase.updateOne", r -> YzdaCalls.update(r, "farmPurchases", "farmRecordsPurchase"));
        table.put("app.farmrecords.farmrecordspurchase.selectForGov", r -> YzdaCalls.govList(r, "farmPurchases"));
        table.put("app.farmrecords.farmrecordsproduction.createOne", r -> YzdaCalls.create(r, "farmProductions", "farmRecordsProduction"));
        table.put("app.farmrecords.farmrecordsproduction.updateOne", r -> YzdaCalls.update(r, "farmProductions", "farmRecordsProduction"));
        table.put("app.farmrecords.farmrecordsproduction.selectForGov", r -> YzdaCalls.govList(r, "farmProductions"));
        table.put("app.farmrecords.farmrecordspollution.totalForGov", YzdaCalls::pollutionTotalForGov);
        table.put("app.farmrecords.farmrecordspollution.analysis", YzdaCalls::pollutionAnalysis);
        table.put("app.farmrecords.farmrecordsproduction.totalForGov", YzdaCalls::productionTotalForGov);
        // harmless treatment (HarmlessCalls), move records (MoveRecordCalls), safety supervision (SuperviseCalls)
        table.put("app.harmless.record.findById", HarmlessCalls::find);
        table.put("app.harmless.record.update", HarmlessCalls::update);
        table.put("app.harmless.record.known", HarmlessCalls::known);
        table.put("app.harmless.record.butcher.paging", HarmlessCalls::butcherPaging);
        table.put("app.harmless.record.gov.paging", HarmlessCalls::govPaging);
        table.put("app.ucenter.factory.harmless.logistics.list", MoveRecordCalls::logistics);
        table.put("app.corpseStoreHouses.selectCorpseTotal", MoveRecordCalls::stock);
        table.put("app.corpseStorehouses.selectQuantity", MoveRecordCalls::statistics);
        table.put("app.djtCorpseMarkNumbers.selectMarkNumberByFarmOrPointId", MoveRecordCalls::deathMarks);
        table.put("app.djtHarmlessDeportationRecords.createOne", MoveRecordCalls::create);
        table.put("app.djtHarmlessDeportationRecords.updateOne", MoveRecordCalls::update);
        table.put("app.djtHarmlessDeportationRecords.selectByStatus", MoveRecordCalls::byStatus);
        table.put("app.djtHarmlessDeportationRecords.selectCollectReportsGov", MoveRecordCalls::forGov);
        table.put("app.security.checkContent.list", SuperviseCalls::checkContent);
        table.put("app.security.supervise.create", SuperviseCalls::create);
        table.put("app.security.enterprise.list", SuperviseCalls::enterprises);
        table.put("app.security.supervise.enterprise.list", SuperviseCalls::byEnterprise);
        // statistics, reports and collection records (StatsCalls); the two organisation lists only if no other area answers them
        table.put("app.statistics.animalType.list", StatsCalls::animalTypes);
        table.putIfAbsent("app.ucenter.org.declarationPoints.list", StatsCalls::declarePoints);
        table.putIfAbsent("app.ucenter.factory.butcher.city.list", StatsCalls::butchers);
        table.put("app.ucenter.factory.harmless.collectPoint.gov.userId.list", StatsCalls::collectPoints);
        table.put("app.djtCollectReports.createOne", StatsCalls::collectCreate);
        table.put("app.djtCollectReports.updateOne", StatsCalls::collectUpdate);
        table.put("app.djtCollectReports.selectById", StatsCalls::collectFind);
        table.put("app.djtCollectReports.selectByStatus", StatsCalls::collectByStatus);
        table.put("app.djtCollectReports.selectCollectReportsGov", StatsCalls::collectForGov);
        table.put("app.statistics.harmlessChart.sum", AnalysisCalls::harmlessSum);
        table.put("app.statistics.harmlessChart.week", AnalysisCalls::harmlessWeek);
        table.put("app.statistics.breedChart.stock", AnalysisCalls::breedStock);
        table.put("app.statistics.breedChart.week", AnalysisCalls::breedWeek);
        table.put("app.statistics.harmlessForm.paging", AnalysisCalls::harmlessFormPage);
        table.put("app.statistics.harmlessForm.total", AnalysisCalls::harmlessFormTotal);
        table.put("app.statistics.harmlessForm.all", AnalysisCalls::harmlessFormAll);
        table.put("app.statistics.harmlessForm.item", AnalysisCalls::harmlessFormItem);
        table.put("app.statistics.quarantineWorkForm.paging", AnalysisCalls::quarantineWorkPage);
        table.put("app.statistics.quarantineWorkForm.total", AnalysisCalls::quarantineWorkTotal);
        table.put("app.statistics.quarantineWorkForm.all", AnalysisCalls::quarantineWorkAll);
        table.put("app.statistics.quarantineWorkForm.item", AnalysisCalls::quarantineWorkItem);
        table.put("app.statistics.produceAreaForm.paging", AnalysisCalls::produceAreaPage);
        table.put("app.statistics.produceAreaForm.total", AnalysisCalls::produceAreaTotal);
        table.put("app.statistics.produceAreaForm.all", AnalysisCalls::produceAreaAll);
        table.put("app.statistics.produceAreaForm.item", AnalysisCalls::produceAreaItem);
        table.put("app.statistics.butcherSource.apply", AnalysisCalls::butcherSourceApply);
        table.put("app.statistics.butcherSource.isLocal", AnalysisCalls::butcherSourceLocal);
        table.put("app.statistics.butcherSource.butcher", AnalysisCalls::butcherSourceButcher);
        table.put("app.statistics.cropDirection.apply", AnalysisCalls::cropDirectionApply);
        table.put("app.statistics.cropDirection.isLocal", AnalysisCalls::cropDirectionLocal);
        table.put("app.statistics.cropDirection.out", AnalysisCalls::cropDirectionOut);
        table.put("app.statistics.cropDirection.source", AnalysisCalls::cropDirectionSource);
        // ear-mark management (EarMarkCalls)
        table.put("app.material.earmark.store.paging", EarMarkCalls::storePaging);
        table.put("app.material.earmark.store.gov.paging", EarMarkCalls::storeGovPaging);
        table.put("app.material.earmark.store.total", EarMarkCalls::storeTotal);
        table.put("app.material.earmark.group.create", EarMarkCalls::groupCreate);
        table.put("app.material.earmark.loss.total", EarMarkCalls::lossTotal);
        table.put("app.material.earmark.loss.paging", EarMarkCalls::lossPaging);
        table.put("app.material.earmark.loss.gov.paging", EarMarkCalls::lossGovPaging);
        table.put("app.material.earmark.loss.create", EarMarkCalls::lossCreate);
        table.put("app.material.earmark.use.paging", EarMarkCalls::usePaging);
        table.put("app.material.earmark.use.create", EarMarkCalls::useCreate);
        table.put("app.material.earmark.gov.in.city.paging", EarMarkCalls.batches("in", "city"));
        table.put("app.material.earmark.gov.in.town.paging", EarMarkCalls.batches("in", "town"));
        table.put("app.material.earmark.gov.out.city.paging", EarMarkCalls.batches("out", "city"));
        table.put("app.material.earmark.gov.out.town.paging", EarMarkCalls.batches("out", "town"));
        table.put("app.material.earmark.gov.in.city.detail.paging", EarMarkCalls.batchMarks("in", "city"));
        table.put("app.material.earmark.gov.in.town.detail.paging", EarMarkCalls.batchMarks("in", "town"));
        table.put("app.material.earmark.gov.out.city.detail.paging", EarMarkCalls.batchMarks("out", "city"));
        table.put("app.material.earmark.gov.out.town.detail.paging", EarMarkCalls.batchMarks("out", "town"));
        // ear marks of retail farms, stable transfers, inspections (JcszCalls)
        table.put("app.biz.EarMarks.batch.list.create", JcszCalls::marksCreate);
        table.put("app.biz.EarMarks.farms.paging", JcszCalls::batches);
        table.put("app.biz.earMarks.farms.batch.list", JcszCalls::batchMarks);
        table.put("app.jcsz.stableExchange.create", JcszCalls::exchangeCreate);
        table.put("app.jcsz.stableExchange.get", JcszCalls::exchangeGet);
        table.put("app.jcjd.inspection.paging", JcszCalls::inspections);
        table.put("app.jcjd.inspection.create", JcszCalls::inspectionCreate);
        // origin quarantine (QuarantineCalls)
        table.put("app.quarantine.animal.create", QuarantineCalls::create);
        table.put("app.quarantine.animal.update", QuarantineCalls::update);
        table.put("app.quarantine.animal.findById", QuarantineCalls::find);
        table.put("app.quarantine.animal.check.process", QuarantineCalls::processCheck);
        table.put("app.quarantine.animal.cert.submit", QuarantineCalls::certSubmit);
        table.put("app.quarantine.animal.notCert.submit", QuarantineCalls::notCertSubmit);
        table.put("app.quarantine.animal.status.decrease", QuarantineCalls::decreaseStatus);
        table.put("app.quarantine.animal.villages.list", QuarantineCalls::villages);
        table.put("app.quarantine.animal.retail.tips.list", QuarantineCalls::owners);
        table.put("app.ucenter.org.declarationPoints.list", QuarantineCalls::declarePoints);
        table.put("app.ucenter.org.certificationPoints.list", QuarantineCalls::certPoints);
        table.put("app.ucenter.factory.butcher.city.list", QuarantineCalls::butchers);
        table.put("app.ucenter.area.province.list", QuarantineCalls::areas);
        table.put("app.ucenter.area.city.list", QuarantineCalls::areas);
        table.put("app.ucenter.area.region.list", QuarantineCalls::areas);
        table.put("app.ucenter.area.street.list", QuarantineCalls::areas);
        table.put("app.ucenter.area.village.list", QuarantineCalls::areas);
        table.put("app.Stables.findByFarmId", QuarantineCalls::stables);
        table.put("app.biz.earMarks.farms.status.paging", JcszCalls::byStatus); // a farm's marks: QuarantineCalls::farmEarMarks
        table.put("app.ucenter.factory.farms.id.query", QuarantineCalls::farmById);
        table.put("app.ucenter.factory.farms.userId.query", QuarantineCalls::farmOfUser);
        // government supervision (SupervisionCalls)
        table.put("app.supervision.record.gov.paging", SupervisionCalls::govPaging);
        table.put("app.supervision.record.farm.paging", SupervisionCalls::farmPaging);
        table.put("app.supervision.record.track.paging", SupervisionCalls::trackPaging);
        table.put("app.supervision.record.map.list", SupervisionCalls::mapList);
        table.put("app.supervision.record.details", SupervisionCalls.details(SupervisionCalls.FARM));
        table.put("app.supervision.record.create", SupervisionCalls.create(SupervisionCalls.FARM));
        table.put("app.supervision.record.update", SupervisionCalls.update(SupervisionCalls.FARM));
        table.put("app.supervision.curelocality.paging", SupervisionCalls.paging(SupervisionCalls.CURE));
        table.put("app.supervision.curelocality.details", SupervisionCalls.details(SupervisionCalls.CURE));
        table.put("app.supervision.curelocality.create", SupervisionCalls.create(SupervisionCalls.CURE));
        table.put("app.supervision.curelocality.update", SupervisionCalls.update(SupervisionCalls.CURE));
        table.put("app.supervision.drug.paging", SupervisionCalls.paging(SupervisionCalls.DRUG));
        table.put("app.supervision.drug.create", SupervisionCalls.create(SupervisionCalls.DRUG));
        table.put("app.supervision.drug.update", SupervisionCalls.update(SupervisionCalls.DRUG));
        table.put("app.supervision.forage.paging", SupervisionCalls.paging(SupervisionCalls.FORAGE));
        table.put("app.supervision.forage.details", SupervisionCalls.details(SupervisionCalls.FORAGE));
        table.put("app.supervision.forage.create", SupervisionCalls.create(SupervisionCalls.FORAGE));
        table.put("app.supervision.forage.update", SupervisionCalls.update(SupervisionCalls.FORAGE));
        table.put("app.supervision.checkContent.farm.list", SupervisionCalls.checkContent("farm"));
        table.put("app.supervision.checkContent.cure.list", SupervisionCalls.checkContent("cure"));
        table.put("app.supervision.checkContent.forage.list", SupervisionCalls.checkContent("forage"));
        table.put("app.supervision.enterprise.cure.paging", SupervisionCalls.enterprises(1));
        table.put("app.supervision.enterprise.forage.paging", SupervisionCalls.enterprises(2));
        // slaughter quarantine and admission inspection (SlaughterCalls), cow records (CowRecordCalls)
        table.put("app.quarantine.admission.paging", SlaughterCalls::admissionPaging);
        table.put("app.quarantine.admission.findById", SlaughterCalls::admission);
        table.put("app.quarantine.admission.create", SlaughterCalls::admissionCreate);
        table.put("app.quarantine.admission.update", SlaughterCalls::admissionUpdate);
        table.put("app.quarantine.admission.butcher.list", SlaughterCalls::admissionsForButcher);
        table.put("app.quarantine.butcher.gov.paging", SlaughterCalls::govPaging);
        table.put("app.quarantine.butcher.paging", SlaughterCalls::butcherPaging);
        table.put("app.quarantine.butcher.findById", SlaughterCalls::butcher);
        table.put("app.quarantine.butcher.create", SlaughterCalls::butcherCreate);
        table.put("app.quarantine.butcher.update", SlaughterCalls::butcherUpdate);
        table.put("app.quarantine.butcher.cert.count", SlaughterCalls::certCount);
        table.put("app.quarantine.butcher.cert.paging", SlaughterCalls::certPaging);
        table.put("app.ucenter.factory.butcher.gov.userId.query", SlaughterCalls::administeredButcher);
        table.put("app.farmrecords.cow.diagnosis.list", CowRecordCalls::treatments);
        table.put("app.farmrecords.cow.diagnosis.create", CowRecordCalls::treatmentCreate);
        table.put("app.farmrecords.cow.immune.query", CowRecordCalls::immune);
        table.put("app.farmrecords.cow.immune.create", CowRecordCalls::immuneCreate);
        table.put("app.farmrecords.cow.immune.update", CowRecordCalls::immuneUpdate);
        table.put("app.farmrecords.cow.harmless.query", CowRecordCalls::harmless);
        table.put("app.farmrecords.cow.out.paging", CowRecordCalls::outPaging);
        table.put("app.farmrecords.cow.earTag.query", CowRecordCalls::byEarTag);
    }

    private Calls() {
    }
}
