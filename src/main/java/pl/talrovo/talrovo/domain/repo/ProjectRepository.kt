/*
 * Downloads the projects near a location from the HR API and replaces the local Room copy of
 * projects and their categories with them. syncProjects calls the API first and then, in one
 * transaction, clears both tables and inserts each project with categories parsed from its JSON
 * string. The class also exposes every ProjectDao method by delegating to db.projectDao.
 */
package pl.talrovo.talrovo.domain.repo

import android.location.Location
import androidx.room.withTransaction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.EOFException
import java.lang.reflect.Type
import pl.talrovo.talrovo.domain.db.TalroVoDatabase
import pl.talrovo.talrovo.domain.db.ProjectCategory
import pl.talrovo.talrovo.domain.db.ProjectDao
import pl.talrovo.talrovo.domain.rest.HrApi
import pl.talrovo.talrovo.model.api.ListForRcpRequestDto
import pl.talrovo.talrovo.model.api.ProjectCategoryDto
import pl.talrovo.talrovo.model.db.Project

class ProjectRepository(
    val gson: Gson,
    val db: TalroVoDatabase,
    private val apiDao: HrApi
) : ProjectDao by db.projectDao {

    companion object {
        /**
         * Gson needs this reflective type to build a generic List of DTOs, because a plain class
         * token would lose the element type to erasure.
         */
        val rawCategoriesType: Type = object : TypeToken<List<ProjectCategoryDto>>() {}.type
    }

    /**
     * Returns how many DTOs the API sent, not a count read back from the database.
     */
    suspend fun syncProjects(location: Location?): Int {
        val resp = runCatching {
            apiDao.getListForRcp(
                ListForRcpRequestDto(
                    latitude = location?.latitude ?: 0.0,
                    longitude = location?.longitude ?: 0.0,
                    radius = 50
                )
            )
        }.getOrElse {
            // EOFException traktujemy jako brak wyników.
            if (it is EOFException) emptyList() else throw it
        }

        // Any API failure other than EOF is rethrown before this point, so the stored data stays
        // as it was. An EOF clears both tables.
        db.withTransaction {
            db.projectDao.deleteAllProjects()
            db.projectDao.deleteAllCategories()

            // For example, positionsId 3, contractorId 7 and requestId 12 give the id
            // "generated_3_7_12".
            for (dto in resp) {
                // Id projektu składane z pozycji, kontrahenta i zlecenia.
                val project = Project(
                    id = "generated_${dto.positionsId}_${dto.contractorId}_${dto.requestId}",
                    contractorId = dto.contractorId,
                    contractorName = dto.contractorName,
                    contractorCode = dto.contractorCode,
                    requestId = dto.requestId,
                    requestsName = dto.requestsName,
                    requestsNumber = dto.requestsNumber,
                    positionId = dto.positionsId,
                    positionName = dto.positionName,
                    startDate = dto.requestStartDate,
                    endDate = dto.requestEndDate,
                    address = dto.requestAddress,
                    checkArea = dto.checkArea,
                    latitude = dto.latitude,
                    longitude = dto.longitude,
                    radius = dto.radius ?: 0
                )

                // If the JSON fails to parse or yields null, the project is still saved, just with
                // no categories.
                val categories = runCatching {
                    gson.fromJson<List<ProjectCategoryDto>>(dto.rawCategories, rawCategoriesType)
                }.getOrNull().orEmpty().map {
                    ProjectCategory(
                        projectId = project.id,
                        categoryId = it.id,
                        name = it.name,
                        type = it.type,
                        expectedTime = it.expectedTime,
                        reportedTime = it.reportedTime
                    )
                }
                // Runs inside the outer transaction, so an exception here also undoes the deletes
                // above.
                db.withTransaction {
                    db.projectDao.insertProject(project)
                    db.projectDao.insertCategories(categories)
                }
            }
        }

        return resp.size
    }

}
