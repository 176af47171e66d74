package pl.talrovo.talrovo.model.db

import android.location.Location
import android.util.Log
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import pl.talrovo.talrovo.domain.LocationUtils

/*
id - Id rekordu,
position_id - Id stanowiska,
start_date	- Data rozpoczęcia zlecenia,
end_date - Data zakończenia zlecenia,
address - Adres projektu,
check_area - Wymagany zakres,
latitude - Szerokość geograficzna,
longitude - Długość geograficzna,
radius	- Promień projektu,
request_id - Id zlecenia,
requests_name - Tytuł zlecenia,
requests_number	- Nr zlecenia,
contractor_name	- Nazwa zleceniodawcy,
contractor_code	- Kod zleceniodawcy,
contractor_id	- Id zleceniodawcy
*/

@Entity(tableName = "Projects")
data class Project(
    @PrimaryKey val id: String,
    val contractorId: Int,
    val contractorName: String,
    val contractorCode: String,
    val requestId: Int,
    val requestsName: String,
    val requestsNumber: String,
    val positionId: Int,
    val positionName: String?,
    val startDate: String,
    val endDate: String,
    val address: String,
    @SerializedName("check_area") val checkArea: Boolean,
    val latitude: Double,
    val longitude: Double,
    val radius: Int
) {
    companion object {
        const val ID = "id"

        /**
         * Duplicate ids collapse into a single set entry.
         */
        fun Collection<Project>.getIds() = map { it.id }.toSet()
    }

    val location: Location
        get() = pl.talrovo.talrovo.domain.Location(latitude, longitude)

    /**
     * With checkArea off this is always true. Otherwise the distance in metres must be strictly
     * below radius: at radius 100, 99.9 m passes but 100.0 m fails.
     */
    fun isWithinRadius(current: Location) =
        !checkArea || current.distanceTo(location) < radius

    /**
     * With no current location, the result is true only if area checking is off or
     * accessOutsideOfRadius is set. With a location, that flag is ignored.
     */
    fun isWithinRadius(current: Location?, accessOutsideOfRadius: Boolean = false): Boolean {
        val isWithin = current?.let { isWithinRadius(it) }
            ?: (!checkArea || accessOutsideOfRadius)

        Log.d(
            "LocationProjectRadius", """
            Project(id=${id}, radius=${radius}, checkArea=${checkArea}) 
            current=${LocationUtils.latLngToString(current)}, project=${LocationUtils.latLngToString(location)}
            distance=${current?.distanceTo(location)}, isWithin=${isWithin}
        """.trimIndent()
        )

        return isWithin
    }
}
